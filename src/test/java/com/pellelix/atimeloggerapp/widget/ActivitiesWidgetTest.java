/*
 * Robolectric tests of the widget settings screen together with ActivitiesWidgetProvider.
 * Confirming the settings redraws the widget, returns its id and schedules a repeating update at
 * the chosen interval, and firing that alarm redraws every widget. ShadowAppWidgetManager holds
 * the widgets, and once views are recreated on every update, a redraw shows up as a new View
 * object.
 */
package com.pellelix.atimeloggerapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pellelix.atimeloggerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesWidgetTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One shadow serves both tests for creating widgets and reading their current views.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** Opens the settings screen for a widget, sets the interval and confirms it. */
    private ActivitiesWidgetSettingsActivity configure(int widgetId, int seconds) {
        ActivitiesWidgetSettingsActivity screen = Robolectric.buildActivity(
                ActivitiesWidgetSettingsActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        TextView label = (TextView) screen.findViewById(R.id.intervalLabel);
        // The bar starts at 15 seconds, and its progress is seconds minus one, so 30 seconds is
        // progress 29.
        assertEquals("15 seconds", label.getText().toString());
        ((SeekBar) screen.findViewById(R.id.intervalBar)).setProgress(seconds - 1);
        assertEquals(seconds + " seconds", label.getText().toString());
        ((ViewGroup) label.getParent()).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The alarms the settings screen schedules, with the one AlarmManager all its screens share. */
    private static ShadowAlarmManager alarms() {
        // Reads the screen class's static alarmManager field, so alarms scheduled by a screen that
        // has finished can still be seen.
        return shadowOf((AlarmManager) ReflectionHelpers.getStaticField(
                ActivitiesWidgetSettingsActivity.class, "alarmManager"));
    }

    @Test
    public void okDrawsTheWidgetSchedulesItsUpdatesAndReturnsItsId() {
        // From here on, every update inflates new views, so a redraw leaves a different View
        // object.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int widgetId = widgets.createWidget(ActivitiesWidgetProvider.class, R.layout.widget_activities);
        View drawn = widgets.getViewFor(widgetId);

        ActivitiesWidgetSettingsActivity screen = configure(widgetId, 30);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(widgetId, shadowOf(screen).getResultIntent()
                .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // 30 seconds times 1000 gives the 30000 ms repeat interval.
        assertEquals(30000, alarms().peekNextScheduledAlarm().interval);
        assertNotSame(drawn, widgets.getViewFor(widgetId));
        // The redrawn view comes from widget_activities.
        assertNotNull(widgets.getViewFor(widgetId).findViewById(R.id.widget));

        // Without a widget id there is nothing to set up.
        assertTrue(Robolectric.buildActivity(ActivitiesWidgetSettingsActivity.class).setup().get()
                .isFinishing());
    }

    @Test
    public void theRepeatingUpdateRedrawsEveryWidget() {
        int[] widgetIds = widgets.createWidgets(ActivitiesWidgetProvider.class, R.layout.type_row, 2);
        configure(widgetIds[0], 15);
        // Turned on only after configuring, so the views captured next are the ones the alarm has
        // to replace.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        View first = widgets.getViewFor(widgetIds[0]);
        View second = widgets.getViewFor(widgetIds[1]);

        // Only the first widget was configured, yet both views change, because the alarm's
        // broadcast redraws every id bound to the provider.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, widgets.getViewFor(widgetIds[0]));
        assertNotSame(second, widgets.getViewFor(widgetIds[1]));
    }
}
