/*
 * Shows a chronometer's elapsed time as zero-padded HH:MM:SS on every tick, and the formatter is
 * shared with stopped rows.
 */
package com.pellelix.atimeloggerapp.ui;

import android.os.SystemClock;
import android.widget.Chronometer;

public class ActivityChronometerListener implements Chronometer.OnChronometerTickListener {
    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // A base later than now gives negative millis, and abs shows their magnitude instead.
        long elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
        chronometer.setText(hmsDuration((int) (Math.abs(elapsedMillis) / 1000)));
    }

    /**
     * Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, formatted as "01:02:05". Hours
     * of 100 or more print in full.
     */
    public static String hmsDuration(long durationInSeconds) {
        if (durationInSeconds < 0) durationInSeconds = -durationInSeconds;

        long hours = durationInSeconds / 3600;
        long minutes = (durationInSeconds % 3600) / 60;
        long seconds = durationInSeconds % 60;
        StringBuilder durationBuilder = new StringBuilder();
        if (hours < 10) {
            durationBuilder.append("0");
        }
        durationBuilder.append(hours).append(":");
        if (minutes < 10) {
            durationBuilder.append("0");
        }
        durationBuilder.append(minutes).append(":");
        if (seconds < 10) {
            durationBuilder.append("0");
        }
        durationBuilder.append(seconds);
        return durationBuilder.toString();
    }
}
