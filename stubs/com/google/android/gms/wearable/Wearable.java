// Stand-in for Google Play services' Wearable entry point: the data-layer APIs of the
// in-process network that the GoogleApiClient stand-in keeps.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public class Wearable {
    public static final Api API = new Api();
    public static final DataApi DataApi = new DataApi();
    public static final MessageApi MessageApi = new MessageApi();
    public static final NodeApi NodeApi = new NodeApi();
}
