/*
 * Robolectric test of the date-editing screen. The screen opens with a date, the test changes the
 * time and then the day through the picker dialogs, and it checks the buttons' labels and the date
 * that the save menu item returns. The helpers open a picker by tapping its button, find its
 * fragment by tag and press the dialog's positive button.
 */
package com.pellelix.atimeloggerapp.ui.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.pellelix.atimeloggerapp.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditDateActivityTest {
    /**
     * Local time 10:15:30 on 5 March 2024; the seconds survive both edits.
     */
    private final Date date = new GregorianCalendar(2024, Calendar.MARCH, 5, 10, 15, 30).getTime();

    private DialogInterface picker(EditDateActivity screen, int button, String tag) {
        screen.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Found by the tag under which the screen shows each picker; idle() first lets the
        // fragment transaction run.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private void confirm(DialogInterface dialog) {
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editsTheDayAndTimeAndSavesTheDate() {
        EditDateActivity screen = Robolectric.buildActivity(EditDateActivity.class,
                new Intent().putExtra("date", date)).setup().get();
        // The time label uses a 12-hour clock, so is24HourFormat is false under this test.
        assertEquals("Mar 2024, 05", screen.startDateButton.getText().toString());
        assertEquals("10:15 AM", screen.startTimeButton.getText().toString());

        TimePickerDialog time = (TimePickerDialog) picker(screen, R.id.startTimeButton, "timePicker");
        // Only the hour and minute change; the 30 seconds stay.
        time.updateTime(18, 5);
        confirm(time);
        assertEquals("6:05 PM", screen.startTimeButton.getText().toString());

        DatePickerDialog day = (DatePickerDialog) picker(screen, R.id.startDateButton, "datePicker");
        // Calendar months count from 0, so JANUARY is 0.
        day.updateDate(2025, Calendar.JANUARY, 31);
        confirm(day);
        assertEquals("Jan 2025, 31", screen.startDateButton.getText().toString());

        // Menu item 2 saves: it returns RESULT_OK with the combined date in the "date" extra.
        shadowOf(screen).clickMenuItem(2);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The day comes from the date picker, the hour and minute from the time picker, and the
        // seconds from the opening date.
        assertEquals(new GregorianCalendar(2025, Calendar.JANUARY, 31, 18, 5, 30).getTime(),
                shadowOf(screen).getResultIntent().getSerializableExtra("date"));
    }
}
