package com.dalnetix.lily.live.activities;

import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The older screen-record screen (opened by nothing in the build yet: its openers, the older main
 * screen's family, are not in; its share/settings buttons' listener, app.ui6.PermissionClickListener,
 * is out), with only the members that
 * its projection callback (services.MediaProjectionCallback, kind 1) uses: the record switch, the
 * projection, the display it mirrors into and the callback registered on the projection.
 */
public class ScreenStreamActivity extends AppCompatActivity {
    public CompoundButton recordToggle;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public MediaProjection.Callback projectionCallback;
}
