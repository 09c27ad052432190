/*
 * Holds two fixed instants of one logged stretch and derives its length from them.
 */
package com.pellelix.atimeloggerapp.model;

import java.util.Date;

/**
 * One logged stretch of an activity, from start to end.
 */
public class ActivityInterval {
    private final Date start;
    private final Date end;

    public ActivityInterval(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Length in milliseconds.
     */
    public long getDuration() {
        // Both dates must be non-null; an end before the start gives a negative length.
        return end.getTime() - start.getTime();
    }
}
