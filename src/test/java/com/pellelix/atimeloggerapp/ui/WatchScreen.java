/*
 * Helpers shared by the watch tests. start() brings MainActivity up in a visible window, waitFor()
 * polls a condition while draining the main looper, and rows() and texts() read the list's rows in
 * order. Reading rows relies on the list holding one column ViewGroup as its first child, with the
 * rows as that column's children.
 */
package com.pellelix.atimeloggerapp.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellelix.atimeloggerapp.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Reads the watch's list and waits for the data layer, whose sends run on their own threads. */
public final class WatchScreen {

    /**
     * Starts the watch app. Robolectric's window manager never reports the app's window as
     * shown, as the watch's does, and Chronometers only tick in a shown window.
     */
    public static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // idle() then runs whatever this visibility change posted to the main thread.
        controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // A five-second limit, measured on the wall clock.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // It returns false rather than throwing, so the caller decides how to fail.
                return false;
            }
            // The sleep lets the background send threads make progress; idling then runs what they
            // posted to the main thread, where the rows are updated.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }

    public static List<View> rows(MainActivity activity) {
        List<View> rows = new ArrayList<>();
        View list = activity.findViewById(R.id.sample_list_view);
        // While the list is not yet inflated, the result is an empty list.
        if (list != null) {
            // The first child is the vertical column that holds one view per adapter item.
            ViewGroup column = (ViewGroup) ((ViewGroup) list).getChildAt(0);
            for (int i = 0; i < column.getChildCount(); i++) {
                rows.add(column.getChildAt(i));
            }
        }
        return rows;
    }

    /** A type row's name; an activity row's type name and timer text. */
    public static String text(View row) {
        if (row instanceof ActivityItemView) {
            return ((TextView) row.findViewById(R.id.activity_row_text)).getText() + " "
                    + ((TextView) row.findViewById(R.id.activity_row_timer)).getText();
        }
        // Type rows keep their name in R.id.text.
        return ((TextView) row.findViewById(R.id.text)).getText().toString();
    }

    public static List<String> texts(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity)) {
            texts.add(text(row));
        }
        return texts;
    }
}
