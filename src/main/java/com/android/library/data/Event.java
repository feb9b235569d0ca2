package com.android.library.data;

/**
 * A load-state event; its code is one of StateConstants.
 */
public class Event {
    private final String code;

    public Event(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
