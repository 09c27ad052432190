/*
 * Sets a refresh interval for one app widget. The seek bar picks a number of seconds. The OK
 * handler broadcasts one immediate update for the widget and schedules a repeating alarm that
 * sends a custom update action to ActivitiesWidgetProvider at that interval. It then returns the
 * widget id as the configuration result. The canceled result set in onCreate stands if the user
 * leaves without pressing OK.
 */
package com.pellelix.atimeloggerapp.widget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pellelix.atimeloggerapp.R;
import com.pellelix.atimeloggerapp.ui.BootstrapActivity;

public class ActivitiesWidgetSettingsActivity extends BootstrapActivity {

	/**
	 * Static, so the lookup done by the first instance is reused by later ones.
	 */
	private static AlarmManager alarmManager = null;
	private int appWidgetId;
	/**
	 * Stays 15 until the seek bar moves; after that it is progress plus one.
	 */
	int intervalSeconds = 15;

	@Override
	public void onCreate (Bundle icicle) {
		super.onCreate(icicle);
		Intent intent = getIntent();
		appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		// An id of 0 counts as missing. finish is requested, but the rest of onCreate still runs.
		if (appWidgetId == 0) {
			finish();
		}
		setResult(Activity.RESULT_CANCELED);
		setContentView(2130903157);
		
		final TextView intervalLabel = (TextView) findViewById(R.id.intervalLabel);
		intervalLabel.setText(intervalSeconds + " seconds");
		
		
		((SeekBar) findViewById (R.id.intervalBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Offset by one so that progress 0 still gives a 1-second interval; progress 29
				// gives 30.
				intervalSeconds = progress + 1;
				intervalLabel.setText(intervalSeconds + " seconds");
			}
		});
	}

	public void mainOk(View v) {

		Log.d("Bug check", "MaLuBuTestWidgetActivity.mainOk()");
		Log.d("mainOk", "called");
		Log.d("Ok Button", "First onUpdate broadcast sending...");
		Intent intent = new Intent(this, ActivitiesWidgetProvider.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		sendBroadcast(intent);
		Log.d("Ok Button", "First onUpdate broadcast sent");

		Intent downloader = new Intent(this, ActivitiesWidgetProvider.class);
		downloader.setAction("com.pellelix.atimeloggerapp.ACTIVITIES_WIDGET_UPDATE");

		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each OK press.
		// The new alarm therefore replaces the earlier schedule instead of adding another.
		PendingIntent pending = PendingIntent.getBroadcast(this, 0, downloader,
				PendingIntent.FLAG_UPDATE_CURRENT);
		if (alarmManager == null) {
			alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		}

		// The first fire comes one interval from now; for example, 15 seconds gives both a 15000
		// ms delay and a 15000 ms period.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ intervalSeconds * 1000, intervalSeconds * 1000, pending);

		Intent result = new Intent();
		result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_OK, result);

		finish();
	}
	
}
