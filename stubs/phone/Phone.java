// Stand-in for the companion phone app, which is not part of this project: a node of the
// data layer that answers each "/activities" request by putting the JSON it was given at
// "/activities" under "data", records each message it receives as its path, followed by a
// space and its text when it has any, and can send a message to the other nodes (the watch).
package phone;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Phone implements MessageApi.MessageListener {
    private final GoogleApiClient client;
    private final String json;
    private final List<String> received = new CopyOnWriteArrayList<>();

    public Phone(Context context, String json) {
        this.json = json;
        client = new GoogleApiClient.Builder(context).addApi(Wearable.API).build();
        client.connect();
        Wearable.MessageApi.addListener(client, this);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String text = new String(messageEvent.getData(), StandardCharsets.UTF_8);
        received.add(text.isEmpty() ? messageEvent.getPath() : messageEvent.getPath() + " " + text);
        if ("/activities".equals(messageEvent.getPath())) {
            PutDataMapRequest request = PutDataMapRequest.create("/activities");
            request.getDataMap().putString("data", json);
            Wearable.DataApi.putDataItem(client, request);
        }
    }

    public List<String> getReceived() {
        return received;
    }

    public void send(String path) {
        for (Node node : Wearable.NodeApi.getConnectedNodes(client).await().getNodes()) {
            Wearable.MessageApi.sendMessage(client, node.getId(), path, new byte[0]);
        }
    }
}
