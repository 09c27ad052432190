// Stand-in for Google Play services' PendingResult. The in-process data layer of these
// stand-ins settles each call at once, so await() hands back the result without blocking.
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
