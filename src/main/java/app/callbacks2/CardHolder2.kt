package app.callbacks2

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.jvm.internal.Ref

/**
 * The selected logo over the video editor's preview: its image with the border, the close button,
 * the frame that holds both, and the task that hides the border and button while [autoHide] is set.
 * Called when a drag starts and ends (BottomActionsController): the controls show again and hide
 * 3 s later.
 */
class CardHolder2(
    val autoHide: Ref.BooleanRef,
    val image: ImageView,
    val border: GradientDrawable,
    val closeButton: View,
    val frame: FrameLayout,
    val hideTask: Runnable,
) : () -> Unit {

    override fun invoke() {
        image.background = border
        closeButton.visibility = View.VISIBLE
        frame.removeCallbacks(hideTask)
        frame.postDelayed(hideTask, 3000L)
    }
}
