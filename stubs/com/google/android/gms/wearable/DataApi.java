// Stand-in for Google Play services' DataApi: a data item put by one node reaches the
// DataListeners of every node of its network, on the main thread, as a changed item at
// wear://<the putting node>/<path>.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;

public class DataApi {

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        client.dataListeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        client.dataListeners.remove(listener);
    }

    /**
     * Returns nothing, unlike Play services' PendingResult, and delivers every put, where Play
     * services skips items whose values are unchanged.
     */
    public void putDataItem(GoogleApiClient client, PutDataMapRequest request) {
        Uri uri = new Uri.Builder().scheme("wear").authority(client.getNodeId())
                .path(request.path).build();
        final DataItem item = new DataItem(uri, request.getDataMap().copy());
        for (final GoogleApiClient node : client.getNetwork()) {
            node.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (DataListener listener : node.dataListeners) {
                        listener.onDataChanged(new DataEventBuffer(
                                Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, item))));
                    }
                }
            });
        }
    }
}
