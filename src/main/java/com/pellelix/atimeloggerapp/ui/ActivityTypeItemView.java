/*
 * A list row showing an activity type's icon and name. The text size read from the inflated layout
 * is kept so that centering can restore it. Off-center rows shrink the text and the icon to 70%.
 */
package com.pellelix.atimeloggerapp.ui;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellelix.atimeloggerapp.R;
import com.pellelix.atimeloggerapp.cache.DataLoader;
import com.pellelix.atimeloggerapp.model.ActivityType;

public class ActivityTypeItemView extends FrameLayout implements WearableListView.OnCenterProximityListener {

    final ImageView image;
    final TextView text;
    /**
     * Captured in the constructor from the inflated layout, in pixels.
     */
    float originalTextSize;
    ViewGroup.LayoutParams layoutParams;
    int originalImageHeight;
    private ActivityType type;

    public ActivityTypeItemView(Context context) {
        super(context);
        inflate(context, R.layout.type_row, this);
        image = (ImageView) findViewById(R.id.image);
        text = (TextView) findViewById(R.id.text);
        originalTextSize = text.getTextSize();
        layoutParams = image.getLayoutParams();
    }

    /**
     * type must not be null, because its image id, color and name are all read.
     */
    public void setup(Context context, ActivityType type) {
        this.type = type;
        // Loads the icon under the same image-id-and-color key that activity rows use.
        DataLoader.with(context)
                .load("type_images/" + type.getImageId() + "/" + type.getColor())
                .into(image);
        text.setText(type.getName());
    }

    // originalTextSize is in pixels, so it is applied with the pixel unit
    @Override
    public void onCenterPosition(boolean animate) {
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        image.setScaleX(1.0f);
        image.setScaleY(1.0f);
        image.setAlpha(0.6f);
    }

    @Override
    public void onNonCenterPosition(boolean animate) {
        // Scaling from the stored size, not the current one, keeps repeated calls from shrinking
        // the text further.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize * 0.7f);
        image.setScaleX(0.7f);
        image.setScaleY(0.7f);
        image.setAlpha(0.5f);
    }

    public ActivityType getType() {
        return type;
    }
}
