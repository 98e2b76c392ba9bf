/*
 * Contract for a render target that is attached to an EGL context, updated with crop state, drawn
 * each frame and finally released.
 */
package render;

import egl.EglContextHolder;
import geometry.Size2;

public interface SurfaceCallback {

    void applyState(CropState cropState);

    void attachSurface(EglContextHolder eglContextHolder, Size2 size, int rotation);

    boolean isReady();

    void onFrame(EglContextHolder eglContextHolder);

    void release();
}
