/*
 * Reacts to orientation sensor events in one of two ways, chosen by kind. Kind 0 updates an
 * APPCameraView when its display rotation changes. Any other kind snaps the sensor angle to 0, 90,
 * 180 or 270. On a change, it stores the angle in OrientationState, logs the event, updates the
 * preview rotator and posts the combined device and display rotation.
 */
package app.camera;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.dalnetix.lily.live.streams.api.devices.APPCameraView;
import com.otaliastudios.cameraview.CameraView;

import angles.PreviewRotator;
import events.CameraEventRunnable;
import events.CameraEventSink;
import events.MobileFuseMrecListener;
import layout.Size2;
import app.camera2.OrientationState;

public final class OrientationListener extends OrientationEventListener {
   public final int kind;
   public final Object target;

   public OrientationListener(int kind, Context context, Object target) {
      // 3 is SensorManager.SENSOR_DELAY_NORMAL.
      super(context, 3);
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onOrientationChanged(int orientation) {
       switch (this.kind) {
           case 0: {
               APPCameraView cameraView = (APPCameraView) this.target;

               try {
                   Display display = cameraView.getDisplay();
                   if (display != null) {

                       // getRotation() returns a Surface.ROTATION_* constant, not degrees.
                       int newOrientation = display.getRotation();

                       // update the view whenever the display rotation differs from the last one seen
                       if (newOrientation != Surface.ROTATION_90 && newOrientation != Surface.ROTATION_270 || newOrientation == cameraView.lastRotation) {
                           if ((newOrientation == Surface.ROTATION_0 || newOrientation == Surface.ROTATION_180) && newOrientation != cameraView.lastRotation) {
                               cameraView.updateOrientation();
                               cameraView.lastRotation = newOrientation;
                           }
                       } else {
                           cameraView.updateOrientation();
                           cameraView.lastRotation = newOrientation;
                       }
                   }
               } catch (Exception e) {
                   // Errors are logged and swallowed, so a failing display query does not stop
                   // later orientation events.
                   Size2 size = APPCameraView.defaultSize;
                   e.getMessage();
                   android.support.v4.media.session.b_2.s("APPCameraView");
               }
               break;
           }
           default:
               OrientationState orientationState = (OrientationState) this.target;

               int rotation;
               // -1 is OrientationEventListener.ORIENTATION_UNKNOWN: keep the last stored
               // rotation, or use 0 if none has been stored yet.
               if (orientation == -1) {
                   rotation = orientationState.deviceOrientation;
                   rotation = rotation == -1 ? 0 : rotation;
               } else if (orientation < 315 && orientation >= 45) {
                   if (orientation >= 45 && orientation < 135) {
                       rotation = 90;
                   } else if (orientation >= 135 && orientation < 225) {
                       rotation = 180;
                   } else if (orientation >= 225 && orientation < 315) {
                       rotation = 270;
                   } else {
                       rotation = 0;
                   }
               } else {
                   rotation = 0;
               }

               // Only a change in the snapped value triggers an update, so small tilts within one
               // band cause no work.
               if (rotation != orientationState.deviceOrientation) {
                   orientationState.deviceOrientation = rotation;
                   MobileFuseMrecListener listener = orientationState.callbacks;
                   ((CameraEventSink) listener.eventSink).log(1, "onDeviceOrientationChanged", rotation);
                   CameraView cameraView = (CameraView) listener.view;
                   int offset = cameraView.o.displayOffset;
                   int displayRotation;
                   PreviewRotator rotator;
                   // When c is false, the rotator gets the inverse of the display offset, so
                   // offset 90 gives 270; otherwise it gets the device rotation itself.
                   if (!cameraView.c) {
                       displayRotation = (360 - offset) % 360;
                       rotator = cameraView.p.rotator;
                       PreviewRotator.checkRotation(displayRotation);
                       rotator.rotation = displayRotation;
                       rotator.notifyChanged();
                   } else {
                       rotator = cameraView.p.rotator;
                       PreviewRotator.checkRotation(rotation);
                       rotator.rotation = rotation;
                       rotator.notifyChanged();
                   }

                   // For example, device rotation 270 with offset 180 gives 90, which is posted in
                   // a CameraEventRunnable.
                   displayRotation = (rotation + offset) % 360;
                   cameraView.k.post(new CameraEventRunnable(displayRotation, listener));
               }
       }
   }
}
