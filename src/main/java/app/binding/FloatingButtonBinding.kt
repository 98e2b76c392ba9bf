package app.binding

import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.dalnetix.lily.live.services.garvavex.BubbleStatusRingView
import com.google.android.material.imageview.ShapeableImageView

/**
 * The game live's floating bubble (layout floating_action_button), as P8's LazyScreenFactory entry 19
 * builds it; only P8's live service uses it.
 */
class FloatingButtonBinding(
    val root: ConstraintLayout,
    val chronometer: Chronometer,
    val dotFxMusic: View,
    val dotFxVoice: View,
    val groupLive: Group,
    val ivAvatarLive: ShapeableImageView,
    val ivPlatformBadge: ImageView,
    val ivRecorder: AppCompatImageView,
    val progressBar: ProgressBar,
    val ringStatus: BubbleStatusRingView,
    val tvFxStatus: TextView,
    val tvMicBusy: TextView,
    val tvUnreadChat: TextView,
    val tvViewerChip: TextView,
)
