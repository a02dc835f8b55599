/*
 * Event with code EVENT_NEW_MSG, whose message id the sender sets after construction.
 */
package com.obtelor.android.project.readKids.event;

public class AssociateMessageEvent extends BaseEvent {

    public static final int EVENT_NEW_MSG = 0;
    
    public AssociateMessageEvent(int code) {
        super(code);
    }
    
    public String msgId;
}
