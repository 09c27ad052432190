/*
 * Tints the shared type image with the colour in the path's last segment. with() starts the chain,
 * load() stores the path and into() applies it, so load() must come before into(). The segment
 * must be a signed decimal int, such as -65536; anything else makes parseInt throw.
 */
package com.pellelix.atimeloggerapp.cache;

import android.content.Context;
import android.widget.ImageView;

import com.pellelix.atimeloggerapp.R;

/**
 * Loads a type image into a view. Paths are "type_images/<imageId>/<color>"; every type shows
 * the same placeholder image, drawn in the type's colour.
 */
public class DataLoader {
    private String path;

    private DataLoader() {
    }

    public static DataLoader with(Context context) {
        return new DataLoader();
    }

    public DataLoader load(String path) {
        this.path = path;
        return this;
    }

    public void into(ImageView imageView) {
        imageView.setImageResource(R.drawable.type_image);
        imageView.setColorFilter(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
    }
}
