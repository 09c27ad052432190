// Stand-in for Google Play services' PutDataMapRequest: the values to put at a path.
package com.google.android.gms.wearable;

public class PutDataMapRequest {
    final String path;
    private final DataMap dataMap;

    private PutDataMapRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path, new DataMap());
    }

    public static PutDataMapRequest createFromDataMapItem(DataMapItem source) {
        // Path is null here; Play services takes the item's path.
        return new PutDataMapRequest(null, source.dataMap.copy());
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
