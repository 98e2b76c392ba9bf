/*
 * A FrameLayout for a video ad that remembers the last visibility reported to it and feeds touches
 * through a gesture detector. When the detector consumes a touch, the event becomes a cancel
 * before the layout handles it. setVisibilityListener hands the remembered visibility to a given
 * controller.
 */
package app.dispatch6;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.blur.ModeGestureListener;
import io.bidmachine.g2_2;

public final class VideoAdView extends FrameLayout {
    public int lastVisibility;
    public final GestureDetector gestureDetector;

    public VideoAdView(Context context) {
        super(context);
        // 0 equals View.VISIBLE, so the view counts as visible until a change arrives.
        lastVisibility = 0;
        gestureDetector = new GestureDetector(getContext(), new ModeGestureListener(5));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        lastVisibility = visibility;
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            // Turning a detected gesture into ACTION_CANCEL makes the base handler treat it as an
            // aborted touch rather than a click.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }

    public void setVisibilityListener(@Nullable AdController controller) {
        // A null controller is ignored; otherwise the value passed is the last one stored by
        // onVisibilityChanged.
        if (controller != null) {
            int visibility = this.lastVisibility;
            ((g2_2) controller).J(visibility);
        }
    }
}
