/*
 * Holds an event name and its count, both kept as strings, and reads and writes them through plain
 * getters and setters.
 */
package com.mibero.moodapp.beans;

public class Events {
    private String eventName;
    private String eventCount;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventCount() {
        return eventCount;
    }

    public void setEventCount(String eventCount) {
        this.eventCount = eventCount;
    }
}
