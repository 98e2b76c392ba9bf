/*
 * A zero-width, full-height popup with adjust-resize input that listens to layout changes of its
 * own content to estimate the soft keyboard height. On each layout it compares the bottom of the
 * visible frame with the screen height. Gaps below a threshold count as hidden (state 1) and
 * larger gaps as shown (state 2). The last height is kept per orientation, and presenter's
 * chatListener is told only on a state change or a new height, so nothing is reported until
 * presenter is set.
 */
package chat.popup

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import app.binding.SearchBarBinding
import app.graphics.blend.ToastHelper
import app.live.dialog2.ChatInputDialog
import com.dalnetix.lily.live.R
import screen.ToastUtils
import java.lang.ref.WeakReference
import kotlin.math.abs

class ChatPopupWindow(activity: FragmentActivity, anchor: FrameLayout?) :
    PopupWindow(activity), View.OnLayoutChangeListener {
    val contentLayout: LinearLayout
    val activity: Activity = activity
    val activityRef: WeakReference<Activity> = WeakReference<Activity>(activity)

    /**
     * 128 dp in pixels, 384 at density 3.0; smaller gaps count as no keyboard.
     */
    val threshold = ToastHelper.dpToPx(128)
    val anchorView: View
    /**
     * 0 before the first layout, 1 while hidden, 2 while shown; it suppresses repeat
     * notifications.
     */
    var state = 0

    var presenter: ChatInputDialog? = null
    /**
     * The last keyboard heights are tracked separately, so a change is judged against the previous
     * value for the same orientation.
     */
    var landscapeHeight = 0
    var portraitHeight = 0

    /**
     * Does nothing when presenter or its chatListener is null; otherwise the height, 0 for hidden,
     * goes to onResultCode.
     */
    fun notifyHeightChanged(height: Int) {

        presenter?.let {
            val changeListener = it.chatListener
            if (changeListener != null) {
                var emojiHeight = (it.rootProvider as SearchBarBinding).searchInput.left
                val emojiWidth = (it.rootProvider as SearchBarBinding).searchInput.height
                changeListener.onResultCode(height)
            }
        }

    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val currentActivity = activityRef.get() ?: return
        val point = Point()
        val windowManager = currentActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getSize(point)
        // Uses index 0 of the screen size result when the display's reported width exceeds its
        // height, otherwise index 1.
        val screenHeight: Int =
            if (point.x > point.y) ToastUtils.getScreenSize(currentActivity)[0] else ToastUtils.getScreenSize(
                currentActivity
            )[1]
        val rect = Rect()
        contentLayout.getWindowVisibleDisplayFrame(rect)
        val orientation =
            if (activityRef.get() == null) 0 else ((activityRef.get()) as Activity).resources.configuration.orientation
        // part of the screen covered below the visible frame, i.e. the soft keyboard
        val keyboardHeight: Int = screenHeight - rect.bottom
        // With a 2400 screen height and threshold 384, a frame bottom of 1500 gives 900 and counts
        // as shown, while a bottom of 2330 gives 70 and counts as hidden; abs also treats small
        // negative gaps as hidden.
        if (abs(keyboardHeight) < threshold) {
            if (state != 1) {
                state = 1
                notifyHeightChanged(0)
            }
        } else {
            var heightChanged: Boolean = true
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                heightChanged = portraitHeight != keyboardHeight
                portraitHeight = keyboardHeight
            } else {
                heightChanged = landscapeHeight != keyboardHeight
                landscapeHeight = keyboardHeight
            }
            // Entering state 2 always notifies, even if the height matches the one last stored for
            // this orientation.
            if (heightChanged || state != 2) {
                state = 2
                notifyHeightChanged(keyboardHeight)
            }
        }
    }

    init {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentLayout = (inflater.inflate(R.layout.layout_chat_popup_window, null,
                false) ?: throw NullPointerException("rootView")) as LinearLayout
        contentView = contentLayout
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        // Falls back to the activity content view; !! throws if that lookup returns null.
        anchorView = anchor ?: activity.findViewById<View>(android.R.id.content)!!
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Registered last, after contentLayout is assigned, since onLayoutChange reads it.
        contentLayout.addOnLayoutChangeListener(this)
    }

}
