// Stand-in for the Wear support library's WearableActivity (no registry here serves that
// library): an Activity with the ambient-mode callbacks. Ambient mode is the watch's own, so this
// stand-in never enters it and isAmbient() stays false.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

public class WearableActivity extends Activity {

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onUpdateAmbient() {
    }

    public void onExitAmbient() {
    }

    public final boolean isAmbient() {
        return false;
    }
}
