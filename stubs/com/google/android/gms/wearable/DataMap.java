/*
 * Stores only int values, unlike Play services' DataMap, which also holds strings, longs and other
 * types.
 */
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Set;

/**
 * Stand-in for Google Play services' DataMap: named values, ints as the config uses.
 */
public class DataMap {
    private final HashMap<String, Object> values = new HashMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public void putAll(DataMap dataMap) {
        values.putAll(dataMap.values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
