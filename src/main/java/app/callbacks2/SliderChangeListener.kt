/*
 * Reacts to Material slider changes in one of two activities, chosen by mode, and only when the
 * user moved the slider. Mode 0 reads the value as a percentage of the video duration, seeks the
 * preview player and updates the time label and timeline. Any other mode reads the value as a
 * bitrate and saves it as a custom quality setting. Each branch casts the activity to its own
 * type, so passing the wrong activity for the mode throws ClassCastException.
 */
package app.callbacks2

import androidx.appcompat.app.AppCompatActivity
import app.live.jobs.QualityMode
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.ui.settings.LiveQualityActivity
import com.google.android.material.slider.Slider

class SliderChangeListener(
    val activity: AppCompatActivity,
    val mode: Int
) : com.google.android.material.slider.Slider.OnChangeListener {
    override fun onValueChange(
        slider: com.google.android.material.slider.Slider,
        value: Float,
        fromUser: Boolean
    ) {
        when (mode) {
            0 -> {
                val activity = activity as VideoEditSimpleActivity
                if (fromUser) {
                    // For example, a value of 25 with a durationMs of 80000 gives 20000 ms.
                    val positionMs = (value / 100f * activity.durationMs).toLong()
                    var seekMs = positionMs
                    if (activity.previewPlayer != null) {
                        // The clamped time is used only for the seek. The label and the timeline
                        // get the unclamped positionMs.
                        seekMs = activity.clampToTimeline(positionMs)
                    }
                    activity.previewPlayer?.seekTo(seekMs)
                    activity.mBinding.labelOne.text = VideoEditSimpleActivity.formatTime(positionMs)
                    activity.mBinding.timeline.setCurrentPosition(positionMs)
                }
            }
            else -> {
                val activity = activity as LiveQualityActivity
                if (fromUser) {
                    // Values outside 300..6000 are pinned to the nearest end, so 7000 becomes
                    // 6000.
                    val kbps = value.toInt().coerceIn(300, 6000)
                    activity.applySetting(
                        activity.setting.copy(
                            mode = QualityMode.CUSTOM,
                            customKbps = kbps
                        ),
                        false
                    )
                }
            }
        }
    }
}
