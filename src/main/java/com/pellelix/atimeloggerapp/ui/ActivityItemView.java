/*
 * A list row showing an activity's type icon, its name and a timer. setup loads the icon and name
 * from the type, then sets up the chronometer. For a running activity, the timer ticks from a base
 * that includes the already logged intervals. For a stopped activity, the timer is frozen and
 * shows the logged total. Centering in the list enlarges the timer and makes the row fully opaque.
 */
package com.pellelix.atimeloggerapp.ui;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.wearable.view.WearableListView;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellelix.atimeloggerapp.R;
import com.pellelix.atimeloggerapp.cache.DataLoader;
import com.pellelix.atimeloggerapp.model.Activity;
import com.pellelix.atimeloggerapp.model.ActivityType;

import java.util.Date;

public class ActivityItemView extends FrameLayout implements WearableListView.OnCenterProximityListener {
    private final TextView typeName;
    private final ImageView imageView;
    private final Chronometer chronometer;
    private Activity activity;
    private ActivityType type;

    public ActivityItemView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.activity_row, this);
        imageView = (ImageView) findViewById(R.id.activity_row_icon);
        typeName = (TextView) findViewById(R.id.activity_row_text);
        chronometer = (Chronometer) findViewById(R.id.activity_row_timer);
    }

    public void setup(Context context, Activity activity, ActivityType type) {
        this.activity = activity;
        this.type = type;
        // A null type leaves the icon and name text as they were.
        if (type != null) {
            // The image key combines the type's image id and color, so one icon gets a separate
            // entry for each color.
            DataLoader.with(context)
                    .load("type_images/" + type.getImageId() + "/" + type.getColor())
                    .into(imageView);
            typeName.setText(type.getName());
        }
        chronometer.setOnChronometerTickListener(new ActivityChronometerListener());
        Date start = activity.getStart();
        long duration = activity.getDuration();
        if (start != null) {
            // Running activity: base accounts for time since start plus previously logged intervals
            long base =
                    (SystemClock.elapsedRealtime() - (new Date().getTime() + duration - start.getTime()));
            chronometer.setBase(base);
            chronometer.start();
        } else {
            chronometer.setBase
                    (SystemClock.elapsedRealtime() - duration);
            chronometer.stop();
            // setText runs after setBase, so a stopped row shows its logged duration as HH:MM:SS.
            chronometer.setText(ActivityChronometerListener.hmsDuration(duration / 1000));
        }

    }

    public Activity getActivity() {
        return activity;
    }

    public ActivityType getType() {
        return type;
    }

    /**
     * The centered row uses a 30 timer text size and full opacity, and other rows use size 24 at
     * 0.7 opacity.
     */
    @Override
    public void onCenterPosition(boolean animate) {
        chronometer.setTextSize(30);
        chronometer.setAlpha(1.0f);
        typeName.setAlpha(1.0f);
    }

    @Override
    public void onNonCenterPosition(boolean animate) {
        chronometer.setTextSize(24);
        chronometer.setAlpha(0.7f);
        typeName.setAlpha(0.7f);
    }
}
