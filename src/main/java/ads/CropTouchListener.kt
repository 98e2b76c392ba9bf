/*
 * Handles touch on the preview across a whole gesture, keeping finger x, starting pan and a moved
 * flag in Ref holders that outlive single events. Down records them, move rewrites
 * activity.project with a clamped panX, and up either relaunches the preview rebuild or turns the
 * gesture into a click. activity.project is the shared state both read and written here.
 */
package ads

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import shortsedit.RebuildPreviewCoroutine

/**
 * Lets the user slide the crop to choose which part of the video stays in frame. The horizontal pan
 * is stored as a factor in [-1, 1].
 */
class CropTouchListener(
    private val activity: ShortsEditorActivity,
    private val downX: Ref.FloatRef,
    private val startOffset: Ref.FloatRef,
    private val moved: Ref.BooleanRef,
) : View.OnTouchListener {
  override fun onTouch(
      v: View,
      event: MotionEvent,
  ): Boolean {
    // With no project, the down event is not consumed, so the rest of that gesture is not
    // delivered to this listener.
    val state = activity.project ?: return false
    return when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        downX.element = event.x
        startOffset.element = state.panX
        moved.element = false
        true
      }
      MotionEvent.ACTION_MOVE -> {
        // Only crop layout pans, and only after the finger passes 8 dp; at density 2 that means
        // more than 16 px from downX.
        if (state.layout == FitMode.CROP &&
            Math.abs(event.x - downX.element) >
                8 * activity.resources.displayMetrics.density
        ) {
          moved.element = true
          // Width 1000 and a drag of -250 give normalized -0.25, so panX becomes start + 0.5. A
          // full-width drag covers the whole range of 2, and the clamp keeps the result in [-1,
          // 1].
          val normalized = (event.x - downX.element) / v.width
          activity.project =
              state.copy(
                  panX = (startOffset.element - normalized * 2f).coerceIn(
                      -1f,
                      1f,
                  )
              )
        }
        true
      }
      MotionEvent.ACTION_UP -> {
        if (moved.element) {
          // The previous rebuild job is cancelled first, so only the rebuild for the latest pan
          // keeps running.
          activity.updateJob?.cancel()
          activity.updateJob =
              activity.lifecycleScope.launch(block = RebuildPreviewCoroutine(300L, activity, null,
                   0))
        } else {
          // A touch that never passed the threshold becomes a click.
          v.performClick()
        }
        true
      }
      else -> true
    }
  }
}
