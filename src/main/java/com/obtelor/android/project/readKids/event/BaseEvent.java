/*
 * Base for events: a public integer code that subclasses pass through their constructors.
 */
package com.obtelor.android.project.readKids.event;

public class BaseEvent {
    
    public BaseEvent(int code) {
        eventCode = code;
    }
    
    public int eventCode;
}
