/*
 * Reacts to layout changes of a view in the video editor, with behaviour chosen by kind. Kind 0
 * acts only when the view's width or height changes: it reports an overlay change and, if a
 * preview player exists and is paused, seeks it to its own current position. Any other kind passes
 * the current preview rectangle to the blur overlay view when one exists.
 */
package app.callbacks2;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import app.blur.BlurRegionView;

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity;

import java.util.Set;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final VideoEditSimpleActivity activity;

    public LayoutChangeListener(VideoEditSimpleActivity videoEditSimpleActivity, int kind) {
        this.kind = kind;
        this.activity = videoEditSimpleActivity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int i = kind;
        VideoEditSimpleActivity videoEditSimpleActivity = this.activity;
        switch (i) {
            case 0: {
                Set set = VideoEditSimpleActivity.rotateAndCropTools;
                // Only size counts: moving the view from left 0, right 100 to left 10, right 110
                // keeps the width at 100 and does nothing.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    videoEditSimpleActivity.onOverlayChanged();
                    ExoPlayer compositionPlayer = videoEditSimpleActivity.previewPlayer;
                    if (compositionPlayer != null) {
                        if (compositionPlayer.isPlaying()) {
                            // Clearing the reference while playing means the seek below runs only
                            // for a paused player.
                            compositionPlayer = null;
                        }
                        if (compositionPlayer != null) {
                            compositionPlayer.seekTo(compositionPlayer.getCurrentPosition());
                        }
                    }
                }
                return;
            }
            default: {
                BlurRegionView blurRegionView = videoEditSimpleActivity.blurOverlayView;
                if (blurRegionView != null) {
                    blurRegionView.setVideoRect(videoEditSimpleActivity.getPreviewRect());
                    return;
                }
                return;
            }
        }
    }
}
