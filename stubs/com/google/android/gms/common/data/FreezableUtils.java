// Stand-in for Google Play services' FreezableUtils: copies a buffer's items into a list that
// stays usable after the buffer is gone.
package com.google.android.gms.common.data;

import java.util.ArrayList;

public final class FreezableUtils {

    public static <T> ArrayList<T> freezeIterable(Iterable<T> iterable) {
        ArrayList<T> frozen = new ArrayList<>();
        for (T item : iterable) {
            // Adds each item as it is, where Play services freezes each one.
            frozen.add(item);
        }
        return frozen;
    }
}
