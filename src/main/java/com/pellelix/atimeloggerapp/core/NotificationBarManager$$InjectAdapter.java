package com.pellelix.atimeloggerapp.core;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import javax.inject.Provider;

import com.pellelix.atimeloggerapp.core.service.ActivityTypeService;
import com.pellelix.atimeloggerapp.core.service.LogService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * A {@link Binding} to inject instances of {@link NotificationBarManager
 * NotificationBarManager}. Constructor arguments are:
 * <ul>
 *     <li>{@code notificationManager} via an instance of {@link
 *     NotificationManager NotificationManager}.</li>
 *     <li>{@code notificationManagerCompat} via an instance of {@link
 *     NotificationCompat.Builder builder}.</li>
 *     <li>{@code logService} via an instance of {@link
 *     LogService LogService}.</li>
 *     <li>{@code activityTypeService} via an instance of {@link
 *     ActivityTypeService ActivityTypeService}.</li>
 *     <li>{@code bus} via an instance of {@link Bus
 *     bus}.</li>
 *     <li>{@code context} via an instance of {@link
 *     Context Context}.</li>
 * </ul>
 */
public final class NotificationBarManager$$InjectAdapter extends Binding<NotificationBarManager> implements Provider<NotificationBarManager> {
    /**
     * Filled in attach(); get() reads them, so calling get() before attach() throws
     * NullPointerException.
     */
    private Binding<NotificationManager> notificationManagerBinding;
    private Binding<NotificationCompat.Builder> builderBinding;
    private Binding<ActivityTypeService> activityTypeServiceBinding;
    private Binding<LogService> logServiceBinding;
    private Binding<Bus> busBinding;
    private Binding<Context> contextBinding;

    public NotificationBarManager$$InjectAdapter() {
        // Provide key and members key are the class name; false means not a singleton, so every
        // get() builds a new manager.
        super("com.pellelix.atimeloggerapp.core.NotificationBarManager", "members/com.pellelix.atimeloggerapp.core.NotificationBarManager", false, NotificationBarManager.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Keys are binary class names, hence "$" for the nested Builder;
        // NotificationBarManager.class is passed as the type requiring each binding.
        notificationManagerBinding = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", NotificationBarManager.class);
        builderBinding = (Binding<NotificationCompat.Builder>) linker.requestBinding("android.support.v4.app.NotificationCompat$Builder", NotificationBarManager.class);
        activityTypeServiceBinding = (Binding<ActivityTypeService>) linker.requestBinding("com.pellelix.atimeloggerapp.core.service.ActivityTypeService", NotificationBarManager.class);
        logServiceBinding = (Binding<LogService>) linker.requestBinding("com.pellelix.atimeloggerapp.core.service.LogService", NotificationBarManager.class);
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", NotificationBarManager.class);
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", NotificationBarManager.class);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<NotificationBarManager>}.
     */
    @Override
    public NotificationBarManager get() {
        // Arguments must follow the constructor's order: builder second, activityTypeService
        // before logService, even though the class comment lists logService first.
        return new NotificationBarManager(notificationManagerBinding.get(), builderBinding.get(), activityTypeServiceBinding.get(), logServiceBinding.get(), busBinding.get(), contextBinding.get());
    }
}
