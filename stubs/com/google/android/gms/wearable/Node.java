// Stand-in for Google Play services' Node: a connected device of the data layer.
package com.google.android.gms.wearable;

public class Node {
    private final String id;

    public Node(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Derived from the ID, not a device name.
     */
    public String getDisplayName() {
        return "node " + id;
    }
}
