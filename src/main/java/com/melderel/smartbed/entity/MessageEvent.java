package com.melderel.smartbed.entity;

/**
 * Event posted on the EventBus between presenters, controllers and screens: a numeric type and an
 * optional payload.
 */
public class MessageEvent {
    private int eventType;
    private Object message;

    public MessageEvent() {
    }

    public MessageEvent(int eventType, Object message) {
        this.eventType = eventType;
        this.message = message;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "MessageEvent{eventType=" + eventType + ", message=" + message + "}";
    }
}
