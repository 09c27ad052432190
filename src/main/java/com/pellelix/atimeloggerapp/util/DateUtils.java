/*
 * Picks the pattern from the device's 24-hour setting on every call, so a change to that setting
 * shows on the next call; for example, 18:05 formats as "18:05" or as "6:05 PM".
 */
package com.pellelix.atimeloggerapp.util;

import android.content.Context;
import android.text.format.DateFormat;

import org.apache.commons.lang3.time.FastDateFormat;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Hours and minutes, on the 24-hour clock or the 12-hour one as the device is set.
     */
    public static FastDateFormat getTimeFormatter(Context context) {
        return FastDateFormat.getInstance(DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a");
    }
}
