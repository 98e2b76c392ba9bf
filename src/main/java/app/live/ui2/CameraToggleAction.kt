/*
 * Implements a no-argument callback that runs one of two fixed sequences on the camera activity,
 * chosen by the mode that each secondary constructor sets. Both sequences call the activity's
 * overlay-panel helper and its flash-button helper, with an effect-library refresh in between.
 * They run in opposite order, and the stored drawables go to different parameter slots in each
 * mode. The wasVisible holder is a shared mutable boolean passed through to the panel helper, so
 * whatever it records lasts beyond a single invocation.
 */
package app.live.ui2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import kotlin.jvm.internal.Ref

// Two actions share this class, picked by [mode].
class CameraToggleAction private constructor(
    val mode: Int,
    val panel: LinearLayout,
    val activity: CameraLiveActivity,
    val onDrawable: Drawable,
    val icon: AppCompatImageView,
    val offDrawable: Drawable,
    val secondaryPanel: LinearLayout,
    val dimDrawable: Drawable,
    val wasVisible: Ref.BooleanRef,
    val overlayView: View,
) : Function0<Unit> {

    /**
     * Sets mode 1. Both public constructors take the same nine types, so only their differing
     * parameter order tells the overloads apart.
     */
    constructor(
        panel: LinearLayout,
        activity: CameraLiveActivity,
        onDrawable: Drawable,
        icon: AppCompatImageView,
        offDrawable: Drawable,
        secondaryPanel: LinearLayout,
        dimDrawable: Drawable,
        wasVisible: Ref.BooleanRef,
        overlayView: View,
    ) : this(1, panel, activity, onDrawable, icon, offDrawable, secondaryPanel, dimDrawable, wasVisible, overlayView)

    /**
     * Sets mode 0.
     */
    constructor(
        activity: CameraLiveActivity,
        onDrawable: Drawable,
        wasVisible: Ref.BooleanRef,
        overlayView: View,
        panel: LinearLayout,
        offDrawable: Drawable,
        icon: AppCompatImageView,
        dimDrawable: Drawable,
        secondaryPanel: LinearLayout,
    ) : this(0, panel, activity, onDrawable, icon, offDrawable, secondaryPanel, dimDrawable, wasVisible, overlayView)

    override fun invoke() {
        // The private constructor receives only 0 or 1, and any non-zero mode takes the second
        // branch.
        when (mode) {
            0 -> {
                CameraLiveActivity.toggleOverlayPanel(
                    activity, this.onDrawable, this.wasVisible, this.overlayView, this.panel, false
                )
                activity.effectLibrary.refresh()
                CameraLiveActivity.applyFlashButtonState(
                    activity, this.offDrawable, this.icon, this.dimDrawable, this.secondaryPanel, true
                )
            }
            else -> {
                // Visibility is read before either helper call, so a change those helpers make to
                // the panel does not affect the flag passed on below.
                val isHidden = panel.visibility != View.VISIBLE
                CameraLiveActivity.applyFlashButtonState(
                    activity, this.onDrawable, this.icon, this.offDrawable, this.secondaryPanel, false
                )
                activity.effectLibrary.refresh()
                CameraLiveActivity.toggleOverlayPanel(
                    activity, this.dimDrawable, this.wasVisible, this.overlayView, this.panel, isHidden
                )
            }
        }
    }
}
