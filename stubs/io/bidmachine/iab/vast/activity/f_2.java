// Stand-in for BidMachine's IAB VAST view under its compiled name (the SDK can't be had): a frame that never plays
// an ad video (ads answer "no fill"). It keeps the touched views app.ui.touch.MultiTouchListener's kind 4 records,
// and the video size player/callbacks/VideoSizeListener's kind 1 hands it.
package io.bidmachine.iab.vast.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class f_2 extends FrameLayout {
    public final List<View> O = new ArrayList<>();
    /** Its log tag. */
    public String b = "VastView";
    /** Its media player; no ad video is loaded, so none is made. */
    public MediaPlayer o;
    /** The surface its texture view made, and whether one is ready. */
    public Surface e;
    public boolean H;
    /** Whether starting the video waits for a surface. */
    public boolean I;
    /** The video's width and height, as the player last reported them. */
    public int D;
    public int E;

    public f_2(Context context) {
        super(context);
    }

    public bidvasterrors.ErrorCallback lastError;

    /** The player's error hook: no ad video plays, so nothing is stopped; the error is kept. */
    public void o(bidvasterrors.ErrorCallback error) {
        lastError = error;
    }

    /** Playback finished: no ad video plays. */
    public static void w(f_2 view) {
    }

    /** Whether a player is ready to play: never, with no ad video. */
    public boolean C() {
        return o != null;
    }

    /** Starts the video once a surface exists: there is no video. */
    public void I(String reason) {
    }

    /** Resumes the video on its new surface: there is no video. */
    public void H() {
    }

    /** Pauses the video when its surface goes: there is no video. */
    public void G() {
    }

    /** Its request and its ad, which its error hook takes; none is loaded. */
    public Object w;
    public Object u;
    public vasterror.VastError lastCloseError;

    /** The error hook of its request and ad (its close reports error 5): nothing plays, the error is kept. */
    public void m(Object request, Object ad, vasterror.VastError error) {
        lastCloseError = error;
    }

    /** The IAB error its request reports after showing (app.dispatch4.DispatchRunnable kind 20): kept. */
    public app.iaberror.IabError lastLoadError;

    public void m(Object request, Object ad, app.iaberror.IabError error) {
        lastLoadError = error;
    }

    /** The VAST ad its request loaded after showing (app.dispatch4.DispatchRunnable kind 19): kept, nothing plays. */
    public io.bidmachine.iab.vast.processor.VastAd loadedAd;

    public void h(Object request, io.bidmachine.iab.vast.processor.VastAd ad, Object options) {
        loadedAd = ad;
    }

    /** Lays the video out to its size: there is no video view to size. */
    public void q() {
    }

    /** The recent playback positions (ms) its progress check keeps, the hang checks counted, the last percent reported. */
    public final java.util.LinkedList<Integer> U = new java.util.LinkedList<>();
    public int V;
    public float W;

    /** Its progress listener: percent played, position and duration in seconds. */
    public interface ProgressListener {
        void i(float percent, int positionSeconds, int durationSeconds);
    }

    public ProgressListener m;
}
