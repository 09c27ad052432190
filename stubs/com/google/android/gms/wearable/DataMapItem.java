// Stand-in for Google Play services' DataMapItem: a data item read as a DataMap.
package com.google.android.gms.wearable;

public class DataMapItem {
    final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(dataItem.dataMap.copy());
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
