package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services' Wearable DataApi. The real one syncs data items between the
 * phone and the watch through Play services; here the items are kept by path in this process, and
 * each put is told to every listener added, as the real one tells the watch face of a config
 * screen's change.
 */
public class DataApi {
    private final Map<String, DataItem> items = new HashMap<>();
    private final List<DataListener> listeners = new ArrayList<>();

    DataApi() {
    }

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public interface DataItemResult {
        DataItem getDataItem();
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        listeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        listeners.remove(listener);
    }

    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        final DataItem item = items.get(uri.getPath());
        return new PendingResult<DataItemResult>(() -> item);
    }

    public void putDataItem(GoogleApiClient client, PutDataRequest request) {
        DataItem item = new DataItem(request.uri, request.dataMap);
        items.put(request.uri.getPath(), item);
        for (DataListener listener : new ArrayList<>(listeners)) {
            listener.onDataChanged(new DataEventBuffer(Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, item))));
        }
    }
}
