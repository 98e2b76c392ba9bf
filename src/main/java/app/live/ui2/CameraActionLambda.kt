/*
 * Runs one camera-live screen action chosen by a fixed integer id, so one class can serve as many
 * separate callbacks, each instance bound to one activity and one id. invoke branches on the id.
 * Some ids return a value: the camera view's bounds, a system service, a new overlay layout or the
 * login flag. The rest act on the activity, its binding, its controllers or dialogs and return
 * Unit. Any id outside 0 to 28 falls to the else branch and returns the login flag.
 */
package app.live.ui2

import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.media.AudioManager
import android.net.ConnectivityManager
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.CameraLiveBinding
import app.coroutines.ViewFinder
import app.live.dialog.SwitchingListener
import app.live.dialog2.ShareOptionsSheet
import views.show
import com.dalnetix.lily.live.activities.SettingsActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import analytics.Analytics

class CameraActionLambda(
    val activity: CameraLiveActivity,
    val actionId: Int
) : Function0<Any> {

    /**
     * The return type is Any because branches return unrelated things; callers must cast the
     * result to what their id yields.
     */
    override fun invoke(): Any {
        when (actionId) {
            // Builds a Rect from the camera view's current left, top, right and bottom in its
            // parent's coordinates, so the result is only meaningful after layout.
            0 -> return Rect(
                activity.getBinding<CameraLiveBinding>().cameraView.getLeft(),
                activity.getBinding<CameraLiveBinding>().cameraView.getTop(),
                activity.getBinding<CameraLiveBinding>().cameraView.getRight(),
                activity.getBinding<CameraLiveBinding>().cameraView.getBottom()
            )

            1 -> {
                Analytics.logEvent(
                    activity,
                    "feature_used",
                    "feature" to "filter"
                )
                // The filter panel controller may be absent, in which case only the analytics
                // event is recorded.
                var panelCtrl: DrawerUiState? = activity.filterPanelController
                if (panelCtrl != null) {
                    panelCtrl.invoke()
                }
            }

            2 -> {
                val holder = activity.streamSession
                // Ending is attempted only when a session exists and is not already stopped, so a
                // repeat tap on a stopped stream does not show the progress bar again.
                if (holder != null && !holder.state.isStopped()) {
                    activity.getBinding<CameraLiveBinding>().pbEndStream.show()
                    // streamSession is read a second time and null-checked again before stopStream
                    // is called.
                    var holderNonNull = activity.streamSession

                    if (holderNonNull != null) {

                        holderNonNull.stopStream(

                            SwitchingListener(

                                activity, 15
                            )
                        )
                    }
                }

            }

            3 -> {

                activity.switchCamera()

            }

            4 -> {

                // Hands the activity's lifecycle scope, its retry policy and a newly created
                // overlay presenter to the retry launcher under the "camera" key.
                ViewFinder.launchWithRetry(
                    activity.lifecycleScope,
                    activity,
                    activity.retryPolicy,
                    activity.createOverlayPresenter(),
                    "camera"
                )
            }

            5 -> {

                Analytics.logEvent(
                    activity,
                    "feature_used",
                    "feature" to "draw_overlay"
                )
                var panelInstance: DrawOverlayController? = activity.drawOverlay

                if (panelInstance != null) {
                    panelInstance.toggleOverlay()
                }
            }

            6 -> {

                activity.refreshBackgroundMusic()

            }

            7 -> {

                activity.updateIxsaTorVisibility()

            }

            8 -> {

                activity.refreshVoiceChangerState()
                activity.updateVoicePresetBadge()
            }

            9 -> {

                // The effect selection is recorded before the panel opens, and it is recorded even
                // when alertViewModel is null.
                activity.onEffectSelected("bg_music", "open")
                val listHolder = activity.alertViewModel

                if (listHolder != null) {

                    listHolder.invoke()
                }
            }

            10 -> {

                activity.onEffectSelected("voice", "open")
                val bottomSheetFragment = activity.musicPanelTransition
                if (bottomSheetFragment != null) {

                    bottomSheetFragment.invoke()

                }

            }

            11 -> {
                activity.showPollResult()

            }

            12 -> {
                val meter = activity.audioMeterController
                // A missing meter counts as not muted, so with no meter a tap always mutes.
                if (meter != null && meter.isMuted) {
                    activity.setMicMuted(false)
                    Analytics.logEvent(
                        activity, "feature_used", "feature" to "mic_mute", "value" to "unmute"
                    )
                } else {
                    activity.setMicMuted(true)
                    Analytics.logEvent(
                        activity, "feature_used", "feature" to "mic_mute", "value" to "mute"
                    )
                }
            }

            13 -> {
                activity.confirmEndStream()
            }

            14 -> {
                Analytics.logEvent(
                    activity,
                    "feature_used",
                    "feature" to "orientation"
                )
                // Toggles against the current configuration. Landscape requests orientation 1
                // (portrait) and stores "SETTING_PORTRAIT". Every other orientation requests 0
                // (landscape) and stores "SETTING_LANDSCAPE".
                if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(1)
                    activity.getSharedPreferencesImp().setOrientation("SETTING_PORTRAIT")
                } else {
                    activity.setRequestedOrientation(0)
                    activity.getSharedPreferencesImp().setOrientation("SETTING_LANDSCAPE")
                }
            }

            15 -> {
                Analytics.logEvent(
                    activity,
                    "feature_used",
                    "feature" to "cover_image"
                )
                var intent: Intent = Intent()


                // Passing null as the second argument launches with no activity options.
                activity.videoPickerLauncher.launch(

                    Intent.createChooser(

                        intent.apply {

                            setType("*/*")

                            putExtra(
                                "android.intent.extra.MIME_TYPES",
                                arrayOf("image/jpeg", "image/png")
                            )
                            action = "android.intent.action.GET_CONTENT"
                        }, "Select Cover Image"

                    ), null

                )
            }

            16 -> {

                val intent = Intent(activity, SettingsActivity::class.java)


                activity.startActivity(intent)

            }

            17 -> {
                Analytics.logEvent(
                    activity,
                    "poll_created",
                    "feature" to "poll"
                )

                val fragment = activity.chatController
                // The sheet is created lazily and kept on the activity. If it is already added,
                // the branch returns at once so the sheet is not shown twice.
                if (fragment == null) {
                    activity.chatController = ShareOptionsSheet()
                } else if (fragment.isAdded) {
                    return Unit
                }

                // Any exception thrown by show is caught and ignored, so this action still returns
                // Unit.
                try {

                    activity.chatController?.show(
                        activity.supportFragmentManager, "CreatePollDialog"
                    )

                } catch (e: Exception) {

                }
            }

            18 -> {

                activity.onBackPressed()

            }

            19 -> {
                // Acts as a toggle: a resumed dialog is dismissed with state loss allowed,
                // otherwise the share event is logged and the dialog is shown.
                if (activity.createPollDialog?.isResumed == true) {
                    activity.createPollDialog?.dismissAllowingStateLoss()
                } else {
                    Analytics.logEvent(
                        activity,
                        "share_stream",
                        "feature" to "share"
                    )
                    activity.createPollDialog?.show(activity.supportFragmentManager, "ShareStreamDialog")
                }
            }

            20 -> {

                Analytics.logEvent(
                    activity,
                    "feature_used",
                    "feature" to "draw_overlay"
                )
                var panelInstance: DrawerUiState? = activity.filterPanelController
                if (panelInstance != null) {

                    panelInstance.invoke()
                }
            }

            // The service names "audio", "bluetooth" and "connectivity" are the values of the
            // Context service constants, and each result is cast to its manager type.
            21 -> return activity.getSystemService("audio") as AudioManager

            22 -> return activity.getSystemService("bluetooth") as BluetoothManager

            // Each call builds a new overlay layout over the current binding; no instance is
            // cached here.
            23 -> return LiveOverlayLayout(
                activity,
                activity.getBinding<CameraLiveBinding>())

            24 -> return activity.getSystemService("connectivity") as ConnectivityManager

            25 -> {
                // Ids 25 and 26 both take the root layout off any hardware or software layer.
                activity.getBinding<CameraLiveBinding>().rootLayout.setLayerType(View.LAYER_TYPE_NONE, null)
            }

            26 -> {
                activity.getBinding<CameraLiveBinding>().rootLayout.setLayerType(View.LAYER_TYPE_NONE, null)
            }

            27 -> {
                // Without a completed login the activity's own back handling runs; with one, the
                // activity finishes directly.
                if (!activity.getSharedPreferencesImp().isLoginDone()) {
                    activity.handleBackPress()
                } else {
                    activity.finish()
                }
            }

            28 -> {
                Analytics.logEvent(activity, "feature_used", "feature" to "draw_overlay")
                activity.drawOverlay.toggleOverlay()
            }

            else -> return activity.getSharedPreferencesImp().isLoginDone()
        }

        return Unit
    }
}
