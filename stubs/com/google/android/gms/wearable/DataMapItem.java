package com.google.android.gms.wearable;

/**
 * Stand-in for Google Play services' DataMapItem: reads a DataItem's map back as a copy.
 */
public class DataMapItem {
    private final DataMap dataMap = new DataMap();

    private DataMapItem(DataItem item) {
        dataMap.putAll(item.dataMap);
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(dataItem);
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
