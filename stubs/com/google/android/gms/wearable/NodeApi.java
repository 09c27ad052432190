// Stand-in for Google Play services' NodeApi: lists the other nodes of the client's network.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.List;

public class NodeApi {

    /**
     * Unlike the Play services result, this one has no getStatus(); it only carries the node list.
     */
    public static class GetConnectedNodesResult {
        private final List<Node> nodes;

        GetConnectedNodesResult(List<Node> nodes) {
            this.nodes = nodes;
        }

        public List<Node> getNodes() {
            return nodes;
        }
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        List<Node> nodes = new ArrayList<>();
        for (GoogleApiClient node : client.getNetwork()) {
            if (node != client) {
                nodes.add(new Node(node.getNodeId()));
            }
        }
        return new PendingResult<>(new GetConnectedNodesResult(nodes));
    }
}
