// Stand-in for Google Play services' DataMap: the named values of a data item.
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

public class DataMap {
    /**
     * Strings only; Play services' DataMap holds many types.
     */
    private final Map<String, String> strings = new HashMap<>();

    public void putString(String key, String value) {
        strings.put(key, value);
    }

    public String getString(String key) {
        return strings.get(key);
    }

    DataMap copy() {
        DataMap copy = new DataMap();
        copy.strings.putAll(strings);
        return copy;
    }
}
