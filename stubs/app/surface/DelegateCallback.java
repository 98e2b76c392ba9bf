// Stand-in for CameraView's texture preview under the name the app's copy of its surface listener
// (player/callbacks/TextureListener kind 2) gives it: the served library's preview base
// (com.otaliastudios.cameraview.preview.CameraPreview), whose surface events it hands on to.
package app.surface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.otaliastudios.cameraview.preview.CameraPreview;

public abstract class DelegateCallback extends CameraPreview<View, Object> {
    /** The engine the preview reports its surface to. */
    public SurfaceCallback params;

    public DelegateCallback(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void setSurfaceCallback(SurfaceCallback callback) {
        super.setSurfaceCallback(callback);
        params = callback;
    }

    public void onSurfaceAvailable(int width, int height) {
        dispatchOnSurfaceAvailable(width, height);
    }

    public void onSurfaceSizeChanged(int width, int height) {
        dispatchOnSurfaceSizeChanged(width, height);
    }

    public int getSurfaceWidth() {
        return mOutputSurfaceWidth;
    }

    public void setSurfaceWidth(int width) {
        mOutputSurfaceWidth = width;
    }

    public int getSurfaceHeight() {
        return mOutputSurfaceHeight;
    }

    public void setSurfaceHeight(int height) {
        mOutputSurfaceHeight = height;
    }
}
