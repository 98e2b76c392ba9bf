// Stand-in for the broadcast SDK's camera preview view (a device: the real one opens the camera and renders
// its frames). Here it is a plain empty view that only remembers whether its preview was started.
package com.dalnetix.lily.live.streams.api.devices;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class APPCameraView extends FrameLayout {
    private boolean previewing;

    public APPCameraView(Context context) {
        super(context);
    }

    public APPCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }
}
