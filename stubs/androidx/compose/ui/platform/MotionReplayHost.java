// Stand-in for Compose UI's AndroidComposeView as its resend-motion-event step (ads.DispatchRunnable kind 2) reads it
// under compiled names: javac can't read the real class file (a Kotlin generic signature it rejects), and the members
// the step reads are private there (previousMotionEvent k0, relayoutTime l0, sendSimulatedEvent y). Nothing in the
// app builds this view: the real AndroidComposeView replays its own events.
package androidx.compose.ui.platform;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

public abstract class MotionReplayHost extends ViewGroup {
    /** The last motion event the view received, or null. */
    public MotionEvent k0;
    /** The time of the last relayout, the replayed event's time. */
    public long l0;

    public MotionReplayHost(Context context) {
        super(context);
    }

    /** Sends a copy of the event with another action and time to this view again (hover actions as generic motion). */
    public void y(MotionEvent event, int action, long eventTime, boolean forceHover) {
        MotionEvent copy = MotionEvent.obtain(event.getDownTime(), eventTime, action, event.getX(), event.getY(), event.getMetaState());
        copy.setSource(event.getSource());
        if (forceHover || action == MotionEvent.ACTION_HOVER_MOVE) {
            dispatchGenericMotionEvent(copy);
        } else {
            dispatchTouchEvent(copy);
        }
        copy.recycle();
    }
}
