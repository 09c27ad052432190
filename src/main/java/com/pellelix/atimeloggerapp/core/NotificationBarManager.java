/*
 * Builds a notification manager from injected Android notification services, a notification
 * builder, activity-type and log services and an event bus, and subscribes itself to that bus on
 * construction. The private helper scans the log service's current activities to find one that is
 * running.
 */
package com.pellelix.atimeloggerapp.core;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import javax.inject.Inject;

import com.pellelix.atimeloggerapp.core.model.TimeLog;
import com.pellelix.atimeloggerapp.core.service.ActivityTypeService;
import com.pellelix.atimeloggerapp.core.service.LogService;
import com.squareup.otto.Bus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotificationBarManager {

    private static final Logger LOGGER =
            LoggerFactory.getLogger(NotificationBarManager.class);

    protected Context context;
    protected NotificationManager notificationManager;
    protected NotificationCompat.Builder notificationManagerCompat;
    protected ActivityTypeService activityTypeService;
    protected LogService logService;
    protected Bus bus;

    @Inject
    public NotificationBarManager(NotificationManager notificationManager,
                                  NotificationCompat.Builder notificationManagerCompat,
                                  ActivityTypeService activityTypeService,
                                  LogService logService,
                                  Bus bus,
                                  Context context) {
        this.notificationManager = notificationManager;
        this.notificationManagerCompat = notificationManagerCompat;
        this.activityTypeService = activityTypeService;
        this.logService = logService;
        this.context = context;
        this.bus = bus;

        // Registration comes after every field is assigned, so anything the bus delivers to this
        // instance sees the services already set.
        bus.register(this);
    }


    //region Private methods

    private TimeLog getRunningTimeLog() {
        // Scans in the order the log service returns; the first entry that is RUNNING and has a
        // start date wins, so a running entry without a start date is skipped.
        for (TimeLog timeLog : logService.getCurrentActivities()) {
            if (timeLog.getState() == TimeLog.TimeLogState.RUNNING) {
                if (timeLog.getStartDate() != null) {
                    return timeLog;
                }
            }
        }

        // Reached on an empty list or when no entry qualifies, so callers must handle null.
        return null;
    }

    //endregion
}
