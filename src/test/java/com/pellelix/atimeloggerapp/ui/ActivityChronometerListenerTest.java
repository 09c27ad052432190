/*
 * Checks how hmsDuration turns seconds into text: 3725 s is 1 h 2 min 5 s, 360000 s gives 100
 * hours without wrapping, and -9 comes out as 9.
 */
package com.pellelix.atimeloggerapp.ui;

import static com.pellelix.atimeloggerapp.ui.ActivityChronometerListener.hmsDuration;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ActivityChronometerListenerTest {

    @Test
    public void hmsDurationPadsKeepsLongHoursAndDropsTheSign() {
        assertEquals("01:02:05", hmsDuration(3725));
        assertEquals("100:00:00", hmsDuration(360000));
        assertEquals("00:00:09", hmsDuration(-9));
    }
}
