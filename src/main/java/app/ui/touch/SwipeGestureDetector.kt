/*
 * Builds a GestureDetector whose listener is picked by an integer: 1 gives a SingleTapListener,
 * anything else a FlingGestureListener with isLeft false.
 */
package app.ui.touch

import android.content.Context
import android.view.GestureDetector
import app.mraid.SingleTapListener

class SwipeGestureDetector private constructor(
    context: Context,
    val gestureListener: GestureDetector.SimpleOnGestureListener
) :
    GestureDetector(context, gestureListener) {
     constructor(context: Context, int: Int) : this(
        context,
        when (int) {
            1 -> {
                SingleTapListener()
            }

            else -> {
                FlingGestureListener().apply { isLeft = false }
            }
        }
    )
    init {
        // Long press is off, so holding a finger down fires no onLongPress.
        this.setIsLongpressEnabled(false)
    }

}
