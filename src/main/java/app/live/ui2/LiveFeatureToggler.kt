/*
 * Drives the feature panels on the camera-live screen: each instance is a no-argument callback
 * whose index picks one of six behaviours. Indexes 0, 1 and 4 close the flash and overlay panels,
 * refresh the effect library and then set the audio-monitor and vocal-monitor states, while any
 * other index not handled does the same without the refresh. Indexes 2 and 3 change no panel
 * themselves; they open a reward-unlock dialog and hand it a new toggler built with index 0 or 1,
 * so that panel change happens only when the dialog invokes the callback. The copies receive this
 * instance's own views, flags, handler and controller, so both act on the same objects.
 */
package app.live.ui2

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.live.audio.BecomingNoisyReceiver
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import camera.control.CameraTask
import kotlin.jvm.internal.Ref

/** Switches the camera-live feature panels; [index] selects what is done. */
class LiveFeatureToggler(
    private val activity: CameraLiveActivity,
    private val playIcon: Drawable,
    private val badge: AppCompatImageView,
    private val stopIcon: Drawable,
    private val panel: LinearLayout,
    private val lockIcon: Drawable,
    private val lockedFlag: Ref.BooleanRef,
    private val divider: View,
    private val lockedPanel: LinearLayout,
    private val offIcon: Drawable,
    private val onIcon: Drawable,
    private val toggleRow: LinearLayout,
    private val uiHandler: Handler,
    private val sharedState: CameraTask,
    private val controller: MusicControlPanel,
    private val secondFlag: Ref.BooleanRef,
    private val poller: BecomingNoisyReceiver,
    private val vocalIcon: Drawable,
    private val vocalOffIcon: Drawable,
    private val vocalPanel: LinearLayout,
    private val musicToggle: VoicePresetView,
    private val index: Int,
) : Function0<Unit> {

    /**
     * Takes the same values as the primary constructor, but with musicToggle and the three vocal
     * arguments placed right after toggleRow and ahead of uiHandler. It only reorders them, so
     * each field holds the same object whichever constructor built the instance. Index 2 builds
     * its callback through this order and index 3 through the primary one.
     */
    constructor(
        activity: CameraLiveActivity,
        playIcon: Drawable,
        badge: AppCompatImageView,
        stopIcon: Drawable,
        panel: LinearLayout,
        lockIcon: Drawable,
        lockedFlag: Ref.BooleanRef,
        divider: View,
        lockedPanel: LinearLayout,
        offIcon: Drawable,
        onIcon: Drawable,
        toggleRow: LinearLayout,
        musicToggle: VoicePresetView,
        vocalIcon: Drawable,
        vocalOffIcon: Drawable,
        vocalPanel: LinearLayout,
        uiHandler: Handler,
        sharedState: CameraTask,
        controller: MusicControlPanel,
        secondFlag: Ref.BooleanRef,
        poller: BecomingNoisyReceiver,
        index: Int,
    ) : this(
        activity, playIcon, badge, stopIcon, panel, lockIcon, lockedFlag, divider, lockedPanel,
        offIcon, onIcon, toggleRow, uiHandler, sharedState, controller, secondFlag, poller,
        vocalIcon, vocalOffIcon, vocalPanel, musicToggle, index,
    )

    override fun invoke() {
        when (index) {
            0 -> {
                CameraLiveActivity.applyFlashPanelState(activity, playIcon, badge, stopIcon, panel, false)
                CameraLiveActivity.toggleOverlayPanel(activity, lockIcon, lockedFlag, divider, lockedPanel, false)
                activity.effectLibrary.refresh()
                // The vocal monitor is switched off before the audio monitor is switched on, so
                // index 0 ends with only the audio side enabled.
                CameraLiveActivity.applyMonitorState(activity, vocalIcon, vocalOffIcon, vocalPanel, musicToggle, false)
                CameraLiveActivity.applyAudioMonitorState(activity, offIcon, onIcon, toggleRow, uiHandler, sharedState, controller, secondFlag, poller, true)
            }
            1 -> {
                CameraLiveActivity.applyFlashPanelState(activity, playIcon, badge, stopIcon, panel, false)
                CameraLiveActivity.toggleOverlayPanel(activity, lockIcon, lockedFlag, divider, lockedPanel, false)
                activity.effectLibrary.refresh()
                // Case 1 passes the same views to the same calls as case 0, with the enabled
                // flags reversed.
                CameraLiveActivity.applyAudioMonitorState(activity, offIcon, onIcon, toggleRow, uiHandler, sharedState, controller, secondFlag, poller, false)
                // Enabling the vocal monitor comes last, after the audio monitor has been turned
                // off, so index 1 ends with only the vocal side enabled.
                CameraLiveActivity.applyMonitorState(activity, vocalIcon, vocalOffIcon, vocalPanel, musicToggle, true)
            }
            2 -> {
                // The callback is a fresh toggler with index 0 carrying the same references, so
                // running it later closes the other panels and enables the audio-monitor state.
                val callback = LiveFeatureToggler(
                    activity, playIcon, badge, stopIcon, panel, lockIcon, lockedFlag, divider, lockedPanel,
                    offIcon, onIcon, toggleRow, musicToggle, vocalIcon, vocalOffIcon, vocalPanel, uiHandler,
                    sharedState, controller, secondFlag, poller, 0,
                )
                // Arguments are two string keys, the title, message, icon, reward title and reward
                // value resources, a CameraActionLambda built with 6, and the index-0 callback.
                activity.showRewardUnlockDialog(
                    "bg_music",
                    "BG_MUSIC_UNLOCK",
                    R.string.music_locked_title,
                    R.string.music_unlock_before_live_message,
                    R.drawable.ic_music,
                    R.string.reward_music_title,
                    R.string.reward_music_value,
                    CameraActionLambda(activity, 6),
                    callback,
                )
            }
            3 -> {
                // Same pattern as index 2, but the callback has index 1, which enables the
                // vocal-monitor state instead.
                val callback = LiveFeatureToggler(
                    activity, playIcon, badge, stopIcon, panel, lockIcon, lockedFlag, divider, lockedPanel,
                    offIcon, onIcon, toggleRow, uiHandler, sharedState, controller, secondFlag, poller,
                    vocalIcon, vocalOffIcon, vocalPanel, musicToggle, 1,
                )
                activity.showRewardUnlockDialog(
                    "voice_changer",
                    "VOICE_CHANGER_UNLOCK",
                    R.string.voice_locked_title,
                    R.string.voice_unlock_before_live_message,
                    R.drawable.ic_voice_changer,
                    R.string.reward_voice_title,
                    R.string.reward_voice_value,
                    CameraActionLambda(activity, 8),
                    callback,
                )
            }
            // Closes all four panels, audio and vocal monitors included, after refreshing the
            // effect library.
            4 -> {
                CameraLiveActivity.applyFlashPanelState(activity, playIcon, badge, stopIcon, panel, false)
                CameraLiveActivity.toggleOverlayPanel(activity, lockIcon, lockedFlag, divider, lockedPanel, false)
                activity.effectLibrary.refresh()
                CameraLiveActivity.applyAudioMonitorState(activity, offIcon, onIcon, toggleRow, uiHandler, sharedState, controller, secondFlag, poller, false)
                CameraLiveActivity.applyMonitorState(activity, vocalIcon, vocalOffIcon, vocalPanel, musicToggle, false)
            }
            else -> {
                // Any other index closes the same four panels as index 4 but never calls
                // effectLibrary.refresh().
                CameraLiveActivity.applyFlashPanelState(activity, playIcon, badge, stopIcon, panel, false)
                CameraLiveActivity.toggleOverlayPanel(activity, lockIcon, lockedFlag, divider, lockedPanel, false)
                CameraLiveActivity.applyAudioMonitorState(activity, offIcon, onIcon, toggleRow, uiHandler, sharedState, controller, secondFlag, poller, false)
                CameraLiveActivity.applyMonitorState(activity, vocalIcon, vocalOffIcon, vocalPanel, musicToggle, false)
            }
        }
    }
}
