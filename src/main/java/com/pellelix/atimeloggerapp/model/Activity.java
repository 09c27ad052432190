package com.pellelix.atimeloggerapp.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Activity extends Model {
    private Date start;
    private ActivityType type;
    private List<ActivityInterval> intervals;

    public Activity() {
    }

    /**
     * Expects "id" as a decimal string; a missing or non-numeric value makes Long.parseLong throw.
     * "start" is optional epoch milliseconds, and without it start stays null. "intervals" is an
     * optional list of logged stretches, each with "start" and "end" in epoch milliseconds.
     */
    public Activity(Map dataMap) {
        setId(Long.parseLong((String) dataMap.get("id")));
        setGuid((String) dataMap.get("guid"));
        if (dataMap.containsKey("start")) {
            String start = (String) dataMap.get("start");
            setStart(new Date(Long.parseLong(start)));
        }
        if (dataMap.containsKey("intervals")) {
            intervals = new ArrayList<>();
            for (Map interval : (List<Map>) dataMap.get("intervals"))
                intervals.add(new ActivityInterval(new Date(Long.parseLong((String) interval.get("start"))),
                        new Date(Long.parseLong((String) interval.get("end")))));
        }
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public ActivityType getType() {
        return type;
    }

    public void setType(ActivityType type) {
        this.type = type;
    }


    /**
     * Sum of all interval durations, or 0 when intervals is null or empty.
     */
    public long getDuration() {
        long duration = 0;
        if (intervals != null)
            for (ActivityInterval interval : intervals)
                duration += interval.getDuration();
        return duration;
    }

}
