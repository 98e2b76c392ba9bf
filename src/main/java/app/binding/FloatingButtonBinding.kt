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
 * The game live's floating bubble (layout floating_action_button), as LazyScreenFactory entry 19
 * builds it; only the live service uses it.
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
) {
    companion object {
        /** The bubble's views in an inflated floating_action_button (the live service's bubble). */
        fun bind(view: View): FloatingButtonBinding = FloatingButtonBinding(
            root = view as ConstraintLayout,
            chronometer = view.requireViewById<Chronometer>(com.dalnetix.lily.live.R.id.chronometer),
            dotFxMusic = view.requireViewById<View>(com.dalnetix.lily.live.R.id.dotFxMusic),
            dotFxVoice = view.requireViewById<View>(com.dalnetix.lily.live.R.id.dotFxVoice),
            groupLive = view.requireViewById<Group>(com.dalnetix.lily.live.R.id.groupLive),
            ivAvatarLive = view.requireViewById<ShapeableImageView>(com.dalnetix.lily.live.R.id.ivAvatarLive),
            ivPlatformBadge = view.requireViewById<ImageView>(com.dalnetix.lily.live.R.id.ivPlatformBadge),
            ivRecorder = view.requireViewById<AppCompatImageView>(com.dalnetix.lily.live.R.id.ivRecorder),
            progressBar = view.requireViewById<ProgressBar>(com.dalnetix.lily.live.R.id.progressBar),
            ringStatus = view.requireViewById<BubbleStatusRingView>(com.dalnetix.lily.live.R.id.ringStatus),
            tvFxStatus = view.requireViewById<TextView>(com.dalnetix.lily.live.R.id.tvFxStatus),
            tvMicBusy = view.requireViewById<TextView>(com.dalnetix.lily.live.R.id.tvMicBusy),
            tvUnreadChat = view.requireViewById<TextView>(com.dalnetix.lily.live.R.id.tvUnreadChat),
            tvViewerChip = view.requireViewById<TextView>(com.dalnetix.lily.live.R.id.tvViewerChip),
        )
    }
}
