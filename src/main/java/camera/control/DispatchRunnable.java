/*
 * Pushes one float into the object that kind names: a Camera1 parameter, a repeating capture
 * request, or an ad session's media volume. The camera kinds write back only when their apply
 * method returns true, so a value that is rejected or unchanged causes no parameter or request
 * update. The ad kinds send volumeChange to the media events, log the event, and hand any
 * throwable to Logger2 instead of rethrowing it.
 */
package camera.control;

import app.omid.AdSessionHolder;
import app.omid.OmidAdSession;

import logging.Logger2;

import android.hardware.Camera;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import ads.omsdk.AdSession2;
import ads.omsdk.AdSessionWrapper;

// Applies a float value to the target selected by kind.
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final float value;
    /**
     * Kind 0 expects a CameraController, 1 a CameraPreviewHolder, 2 an OmidAdSession, and any
     * other value an AdSessionWrapper in target.
     */
    public final int kind;

    public DispatchRunnable(Object target, float value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CameraController cameraController = (CameraController) this.target;
                Camera.Parameters parameters = cameraController.camera.getParameters();
                if (cameraController.applyFloatParameter(parameters, this.value)) {
                    cameraController.camera.setParameters(parameters);
                    return;
                }
                return;
            case 1:
                CameraPreviewHolder cameraPreviewHolder = (CameraPreviewHolder) this.target;
                if (cameraPreviewHolder.applyFloatRequest(cameraPreviewHolder.requestBuilder, this.value)) {
                    cameraPreviewHolder.applyRepeatingRequest();
                    return;
                }
                return;
            case 2:
                AdSessionHolder omidAdSession = (OmidAdSession) this.target;
                try {
                    MediaEvents mediaEvents = omidAdSession.mediaEvents;
                    // With no media events object, the volume change is dropped without logging
                    // anything.
                    if (mediaEvents != null) {
                        mediaEvents.volumeChange(this.value);
                        omidAdSession.logEvent("onMediaVolumeChanged");
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    Logger2.logError(th);
                    return;
                }
            default:
                AdSession2 adSession2 = (AdSessionWrapper) this.target;
                try {
                    MediaEvents mediaEvents2 = adSession2.mediaEvents;
                    // As in kind 2, a null media events object ends the task silently, and the
                    // event is logged through the static AdSession2.logEvent.
                    if (mediaEvents2 != null) {
                        mediaEvents2.volumeChange(this.value);
                        AdSession2.logEvent("onMediaVolumeChanged");
                        return;
                    }
                    return;
                } catch (Throwable th2) {
                    Logger2.logError(th2);
                    return;
                }
        }
    }
}
