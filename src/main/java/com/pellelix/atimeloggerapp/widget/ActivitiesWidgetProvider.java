/*
 * Sends both update broadcasts to onUpdate, which replaces each named widget's views with a fresh
 * widget_activities layout. Any other broadcast falls through to AppWidgetProvider's own dispatch.
 */
package com.pellelix.atimeloggerapp.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.pellelix.atimeloggerapp.R;

/**
 * Draws the activities widget: into the one widget that the settings screen's update names in
 * EXTRA_APPWIDGET_ID, and into all of them at each repeating ACTIVITIES_WIDGET_UPDATE.
 */
public class ActivitiesWidgetProvider extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// For the custom action, every widget bound to this provider is redrawn, with the ids
		// taken from the manager.
		if ("com.pellelix.atimeloggerapp.ACTIVITIES_WIDGET_UPDATE".equals(intent.getAction())) {
			onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, ActivitiesWidgetProvider.class)));
		} else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())
				&& intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
			onUpdate(context, manager, new int[] {intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)});
		} else {
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
		// Nothing is set on the RemoteViews, so each update draws the bare layout.
		manager.updateAppWidget(appWidgetIds, new RemoteViews(context.getPackageName(), R.layout.widget_activities));
	}
}
