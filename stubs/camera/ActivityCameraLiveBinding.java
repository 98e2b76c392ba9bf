// Stand-in for an ad SDK's deferred page loader under an R8-merged name (the SDK can't be had): the
// pending flag and URI load that dispatch4.DispatchTask (kind 1) runs. Nothing is loaded here.
package camera;

import android.net.Uri;

public class ActivityCameraLiveBinding {
    public boolean pending;

    public void loadUri(Uri uri) {}
}
