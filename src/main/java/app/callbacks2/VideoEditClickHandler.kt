/*
 * Routes editor UI events to the video edit activity, with one branch per action code fixed at
 * construction. View clicks set the logo shape, open the image picker, clear the logo, discard the
 * voice recording, flip the frame or choose a blur mode, while number arguments set the seek
 * position, voice volume, brightness, contrast or saturation. Flip and voice changes rebuild the
 * player directly, whereas blur and colour changes call rebuildIfPlaying and then schedule a
 * debounced seek. Any action above 12 sets saturation.
 */
package app.callbacks2

import android.view.View
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity

/**
 * The expected argument type depends on action: a View for clicks, a Long for action 4 and a Float
 * for actions 5, 11, 12 and above; any other type throws ClassCastException.
 */
class VideoEditClickHandler(
    val activity: VideoEditSimpleActivity,
    val action: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                p1 as View
                with(activity) { setCircleLogo(false) }
            }
            1 -> {
                p1 as View
                with(activity) { setCircleLogo(true) }
            }
            2 -> {
                p1 as View
                with(activity) { pickMusicLauncher.launch("image/*", null) }
            }
            3 -> {
                p1 as View
                with(activity) {
                    // All three logo fields are cleared before the refreshes, so the overlay,
                    // chips and tool panel are rebuilt with no logo; the overlay's close button
                    // calls this branch.
                    logoSourceBitmap = null
                    logoCircle = false
                    logoBitmap = null
                    refreshImageOverlay()
                    refreshEffectChips()
                    rebuildToolPanel()
                }
            }
            4 -> {
                p1 as Long
                with(activity) {
                    seekTo(p1)
                    // The label shows the same millisecond value that was sought to, formatted as
                    // time.
                    mBinding.labelOne.text = VideoEditSimpleActivity.formatTime(p1)
                }
            }
            5 -> with(activity) {
                voiceVolume = p1 as Float
                rebuildPlayer()
            }
            6 -> {
                p1 as View
                with(activity) {
                    // Without a recording the branch returns early and no state changes; otherwise
                    // the fields are reset and the player is rebuilt before the file is deleted.
                    val f = voiceRecordFile ?: return
                    voiceRecordFile = null
                    voiceStartOffsetMs = 0L
                    voiceDurationMs = 0L
                    voiceVolume = 1f
                    rebuildPlayer()
                    f.delete()
                    refreshEffectChips()
                    refreshVoicePanel()
                }
            }
            7 -> {
                p1 as View
                with(activity) {
                    flipHorizontal = !flipHorizontal
                    // The view's selected state mirrors the new flip value, so the button shows
                    // the current orientation.
                    p1.isSelected = flipHorizontal
                    rebuildPlayer()
                    refreshEffectChips()
                }
            }
            8 -> {
                p1 as View
                with(activity) {
                    flipVertical = !flipVertical
                    p1.isSelected = flipVertical
                    rebuildPlayer()
                    refreshEffectChips()
                }
            }
            9 -> {
                p1 as View
                with(activity) {
                    blurEnabledFlag = true
                    blurMode = "region"
                    // Region mode makes sure at least one region exists and keeps any existing
                    // ones; full mode below leaves the region list untouched.
                    if (blurRegions.isEmpty()) {
                        blurRegions.add(ef.BlurRegion())
                    }
                    updateBlurOverlay()
                    rebuildIfPlaying()
                    scheduleDebouncedSeek()
                    refreshEffectChips()
                    rebuildToolPanel()
                }
            }
            10 -> {
                p1 as View
                with(activity) {
                    blurEnabledFlag = true
                    blurMode = "full"
                    updateBlurOverlay()
                    rebuildIfPlaying()
                    scheduleDebouncedSeek()
                    refreshEffectChips()
                    rebuildToolPanel()
                }
            }
            11 -> with(activity) {
                // The slider value is stored as given, with no clamping here.
                brightness = p1 as Float
                rebuildIfPlaying()
                scheduleDebouncedSeek()
                refreshEffectChips()
            }
            12 -> with(activity) {
                contrast = p1 as Float
                rebuildIfPlaying()
                scheduleDebouncedSeek()
                refreshEffectChips()
            }
            else -> with(activity) {
                saturation = p1 as Float
                rebuildIfPlaying()
                scheduleDebouncedSeek()
                refreshEffectChips()
            }
        }
    }
}
