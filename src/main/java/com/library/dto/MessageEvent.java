/*
 * Carries an int event code and an untyped payload; receivers tell events apart by code and cast
 * data themselves.
 */
package com.library.dto;

/**
 * EventBus 事件
 */
public class MessageEvent {

    private int eventCode;
    private Object data;

    public MessageEvent(int eventCode, Object data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public Object getData() {
        return data;
    }
}
