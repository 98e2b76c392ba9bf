// Stand-in for the Explorestack IAB SDK's VAST view under its compiled name (the SDK can't be had): a frame that
// never plays an ad video (ads answer "no fill"), so its player stays unset and it is never ready. It keeps the
// touched views app.ui.touch.MultiTouchListener's kind 2 records, and the members player/callbacks' click and
// progress callbacks call.
package com.explorestack.iab.vast.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class e_2 extends FrameLayout {
    public final List<View> M = new ArrayList<>();
    /** Its log tag. */
    public String b = "VastView";
    /** Its media player; no ad video is loaded, so none is made. */
    public MediaPlayer o;
    /** The surface its texture view made, and whether one is ready. */
    public Surface e;
    public boolean F;
    /** Whether starting the video waits for a surface. */
    public boolean G;
    /** The video's width and height, as the player last reported them. */
    public int B;
    public int C;
    public vasterrors.VastErrors lastError;
    /** Its quartile/progress trackers. */
    public final Tracker Q = new Tracker();
    public final Tracker R = new Tracker();
    public final Tracker V = new Tracker();

    public e_2(Context context) {
        super(context);
    }

    /** Whether a player is ready to play: never, with no ad video. */
    public boolean z() {
        return o != null;
    }

    /** Starts the video once a surface exists: there is no video. */
    public void F(String reason) {
    }

    /** Resumes the video on its new surface: there is no video. */
    public void E() {
    }

    /** Pauses the video when its surface goes: there is no video. */
    public void D() {
    }

    /** Lays the video out to its size: there is no video. */
    public void q() {
    }

    /** The skip/close tap: nothing is shown to close. */
    public void w() {
    }

    /** The video tap (the click-through): no ad, no link. */
    public static void b(e_2 view) {
    }

    /** The player's error hook: no ad video plays, so nothing is stopped; the error is kept. */
    public void o(vasterrors.VastErrors error) {
        lastError = error;
    }

    /** Playback finished: no ad video plays. */
    public static void t(e_2 view) {
    }

    /** The IAB adapter's first listener step (kind 6 of app.ads.callbacks.MultiRoleHandler): no ad video, nothing to do. */
    public void a() {
    }

    /** The IAB adapter's second listener step: no ad video, nothing to do. */
    public void d() {
    }

    /** A playback progress tracker: no ad, so no tracking event is sent. */
    public static class Tracker {
        public void c(int durationMs, int positionMs, float percent) {
        }
    }
}
