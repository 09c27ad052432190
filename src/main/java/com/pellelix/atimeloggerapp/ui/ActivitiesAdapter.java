/*
 * Feeds a wearable list with activities followed by activity types in one position range.
 * Positions below activities.size() map to activities, and the remaining positions map to types,
 * offset by that size. getItemViewType returns 1 or 2, and onCreateViewHolder builds an
 * ActivityItemView for 1 and an ActivityTypeItemView otherwise. setTypesAndActivities replaces
 * both lists but does not itself notify the list that the data changed.
 */
package com.pellelix.atimeloggerapp.ui;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import com.pellelix.atimeloggerapp.model.Activity;
import com.pellelix.atimeloggerapp.model.ActivityType;

import java.util.List;

public class ActivitiesAdapter extends WearableListView.Adapter {

    private final Context context;
    private List<ActivityType> types;
    private List<Activity> activities;

    public ActivitiesAdapter(Context context, List<ActivityType> types, List<Activity> activities) {
        this.context = context;
        this.types = types;
        this.activities = activities;
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new WearableListView.ViewHolder(new ActivityItemView(context)) :
                new WearableListView.ViewHolder(new ActivityTypeItemView(context));
    }

    // Activities come first (view type 1), followed by types (view type 2)
    @Override
    public int getItemViewType(int position) {
        return position < activities.size() ? 1 : 2;
    }


    public void setTypesAndActivities(List<ActivityType> types, List<Activity> activities) {
        this.types = types;
        this.activities = activities;
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder viewHolder, int position) {
        // The view class matches the view type chosen by getItemViewType, so activity rows always
        // index the activities list.
        if (viewHolder.itemView instanceof ActivityItemView) {
            ActivityItemView activityItemView = (ActivityItemView) viewHolder.itemView;
            Activity activity = activities.get(position);
            ActivityType type = activity.getType();
            activityItemView.setup(context, activity, type);
        } else {
            ActivityTypeItemView typeItemView = (ActivityTypeItemView) viewHolder.itemView;
            // With 2 activities, position 2 maps to types index 0.
            int typesPosition = position - activities.size();
            typeItemView.setup(context, types.get(typesPosition));
        }
    }

    @Override
    public int getItemCount() {
        // Neither list may be null.
        return types.size() + activities.size();
    }
}
