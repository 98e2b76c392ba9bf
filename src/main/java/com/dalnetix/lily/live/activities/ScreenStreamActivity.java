package com.dalnetix.lily.live.activities;

import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The older screen-record screen (opened by nothing in the build yet: its openers, the older main
 * screen's family, are not in; its share/settings buttons' listener is app.ui6.PermissionClickListener),
 * with only the members that
 * its projection callback (services.MediaProjectionCallback, kind 1) uses: the record switch, the
 * projection, the display it mirrors into and the callback registered on the projection.
 */
public class ScreenStreamActivity extends AppCompatActivity {
    public CompoundButton recordToggle;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public MediaProjection.Callback projectionCallback;

    /**
     * The record switch (app.ui6.PermissionClickListener mode 0, once storage and the microphone are granted): on, it
     * asks the system for the screen capture; off, it releases the mirrored display and stops the projection.
     */
    public void onToggleScreenShare(View view) {
        if (((CompoundButton) view).isChecked()) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            startActivityForResult(manager.createScreenCaptureIntent(), 1000);
            return;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.unregisterCallback(projectionCallback);
            mediaProjection.stop();
            mediaProjection = null;
        }
    }
}
