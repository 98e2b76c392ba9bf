// Stand-in for an ad SDK's swipe gesture handler (an SDK piece that can't be had): the gesture detector
// app.ui.touch.MultiTouchListener's kind 0 feeds; it detects no gesture.
package app.ui.touch;

import android.content.Context;
import android.view.GestureDetector;

public class SwipeGestureHandler {
    public final GestureDetector gestureDetector;

    public SwipeGestureHandler(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
    }
}
