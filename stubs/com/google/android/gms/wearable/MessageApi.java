// Stand-in for Google Play services' MessageApi: a message goes to the MessageListeners of the
// named node of the sender's network, on the main thread; it fails when no such node is
// connected.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class MessageApi {

    public interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    public static class SendMessageResult {
        private final Status status;

        SendMessageResult(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }

    /**
     * Returns nothing here, whereas Play services returns a PendingResult<Status>; this stub just
     * adds the listener to the client's list.
     */
    public void addListener(GoogleApiClient client, MessageListener listener) {
        client.messageListeners.add(listener);
    }

    /**
     * Likewise returns nothing here, unlike the PendingResult<Status> of Play services.
     */
    public void removeListener(GoogleApiClient client, MessageListener listener) {
        client.messageListeners.remove(listener);
    }

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId,
                                                        String path, byte[] data) {
        for (final GoogleApiClient node : client.getNetwork()) {
            if (node.getNodeId().equals(nodeId)) {
                final MessageEvent event = new MessageEvent(path, data);
                node.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        for (MessageListener listener : node.messageListeners) {
                            listener.onMessageReceived(event);
                        }
                    }
                });
                return new PendingResult<>(new SendMessageResult(new Status(true)));
            }
        }
        return new PendingResult<>(new SendMessageResult(new Status(false)));
    }
}
