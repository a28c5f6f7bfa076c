package com.melmenia.timemachine.config;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Reads and writes the watch face's config DataMap, kept in the Wearable data layer at one path,
 * the path that WatchFaceMain listens to.
 */
public final class ConfigWatchFaceUtil {
    public static final String PATH_WITH_FEATURE = "/watch_face_config/Digital";

    public interface FetchConfigDataMapCallback {
        void onConfigDataMapFetched(DataMap config);
    }

    /**
     * Hands the callback the stored config, or an empty DataMap when none is stored yet.
     */
    public static void fetchConfigDataMap(GoogleApiClient client, final FetchConfigDataMapCallback callback) {
        Uri uri = new Uri.Builder().scheme("wear").path(PATH_WITH_FEATURE).build();
        Wearable.DataApi.getDataItem(client, uri).setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
            @Override
            public void onResult(DataApi.DataItemResult result) {
                DataItem item = result.getDataItem();
                callback.onConfigDataMapFetched(item != null ? DataMapItem.fromDataItem(item).getDataMap() : new DataMap());
            }
        });
    }

    /**
     * Puts the given keys over the stored config and stores it again; the other keys stay.
     */
    public static void overwriteKeysInConfigDataMap(final GoogleApiClient client, final DataMap configKeysToOverwrite) {
        fetchConfigDataMap(client, new FetchConfigDataMapCallback() {
            @Override
            public void onConfigDataMapFetched(DataMap currentConfig) {
                currentConfig.putAll(configKeysToOverwrite);
                putConfigDataItem(client, currentConfig);
            }
        });
    }

    public static void putConfigDataItem(GoogleApiClient client, DataMap newConfig) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(PATH_WITH_FEATURE);
        putDataMapRequest.getDataMap().putAll(newConfig);
        Wearable.DataApi.putDataItem(client, putDataMapRequest.asPutDataRequest());
    }
}
