package app.live.ui2

import androidx.lifecycle.lifecycleScope
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity
import androidx.appcompat.content.res.AppCompatResources as DrawableResolver
import app.kick.KickCategoryPicker
import kick.KickStreamType

class KickLiveFactory(
    val activity: KickCameraLiveActivity,
    val kind: Int,
) : Function0<Any> {
    /**
     * Kind numbering differs from TwitchLiveFactory: 0 is the drawable and 1 is the selector.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val drawable = DrawableResolver.getDrawable(activity, R.drawable.bg_edt_input_stream)
                return checkNotNull(drawable)
            }
            1 -> {
                val twitchMeta = activity.getBinding<CameraLiveBinding>().twitchMeta
                val selector = KickCategoryPicker(
                    twitchMeta,
                    activity.lifecycleScope,
                    KickStreamType.CAMERA,
                    activity.viewModel.kickRepository,
                    activity::handleStreamResult
                )
                // Kind 2 is passed to the summary panel and falls to the else branch, which opens
                // the editor.
                selector.summaryPanel.bind(activity.getBinding<CameraLiveBinding>().streamSummary, KickLiveFactory(activity, 2))
                activity.onBackPressedDispatcher.addCallback(activity, activity.toggleEnabler)
                return selector
            }
            else -> {
                activity.setSheetVisible(true)
                return Unit
            }
        }
    }
}
