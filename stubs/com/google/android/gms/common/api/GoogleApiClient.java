// Stand-in for Google Play services' GoogleApiClient (play-services-wearable only talks to
// Google Play services on a watch paired with a phone). It keeps the Wearable data layer inside
// this process: each connected client is a node of its application's network, and the
// listeners that the Wearable APIs add to it are called on the main thread, as on a device.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.MessageApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Ignores the Api it is given, unlike Play services, where only the APIs added here are
         * connected; every client here can use the whole data layer.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    /** The connected nodes, by application: each application is one network. */
    private static final Map<Context, List<GoogleApiClient>> NETWORKS = new WeakHashMap<>();
    private static int lastNodeId;

    public final List<DataApi.DataListener> dataListeners = new CopyOnWriteArrayList<>();
    public final List<MessageApi.MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Context application;
    private final String nodeId;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    private GoogleApiClient(Builder builder) {
        application = builder.context.getApplicationContext();
        callbacks = new CopyOnWriteArrayList<>(builder.callbacks);
        failedListeners = new CopyOnWriteArrayList<>(builder.failedListeners);
        synchronized (NETWORKS) {
            nodeId = String.valueOf(++lastNodeId);
        }
    }

    /**
     * Always succeeds and calls onConnected with a null hint on the main thread, and the failed
     * listeners are never called, whereas Play services calls them when a connection fails.
     */
    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        synchronized (NETWORKS) {
            List<GoogleApiClient> network = NETWORKS.get(application);
            if (network == null) {
                network = new ArrayList<>();
                NETWORKS.put(application, network);
            }
            network.add(this);
        }
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    for (ConnectionCallbacks callback : callbacks) {
                        callback.onConnected(null);
                    }
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
        dataListeners.clear();
        messageListeners.clear();
        synchronized (NETWORKS) {
            List<GoogleApiClient> network = NETWORKS.get(application);
            if (network != null) {
                network.remove(this);
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void unregisterConnectionCallbacks(ConnectionCallbacks callback) {
        callbacks.remove(callback);
    }

    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.remove(listener);
    }

    public String getNodeId() {
        return nodeId;
    }

    /** Every connected node of this client's network, this one included while it is connected. */
    public List<GoogleApiClient> getNetwork() {
        synchronized (NETWORKS) {
            List<GoogleApiClient> network = NETWORKS.get(application);
            return network == null ? new ArrayList<GoogleApiClient>() : new ArrayList<>(network);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        mainThread.post(runnable);
    }
}
