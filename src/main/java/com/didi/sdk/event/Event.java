package com.didi.sdk.event;

public class Event {
    private final String action;

    public Event(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
