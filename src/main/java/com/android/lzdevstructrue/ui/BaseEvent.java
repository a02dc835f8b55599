/*
 * Parent of the framework's EventBus events, so BaseActivity.onEvent(BaseEvent) receives every
 * subclass.
 */
package com.android.lzdevstructrue.ui;

/**
 * Base of the events posted on EventBus; eventCode tells what happened.
 */
public class BaseEvent {
	public int eventCode;

	public BaseEvent(int code) {
		this.eventCode = code;
	}
}
