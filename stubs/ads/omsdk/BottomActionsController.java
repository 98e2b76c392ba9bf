// Stand-in for the OM SDK's VAST session base under its compiled copy's name (the SDK can't be had) that
// ads.omsdk.AdSession2 extends: whether it is a native session, and its debug log line.
package ads.omsdk;

import android.util.Log;

public class BottomActionsController {
    public final boolean isNative;

    public BottomActionsController(boolean isNative) {
        this.isNative = isNative;
    }

    public static void log(String event) {
        Log.d("OmidSession", event);
    }
}
