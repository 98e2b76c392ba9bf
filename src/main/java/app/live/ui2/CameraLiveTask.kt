/*
 * Runs one step of the camera live screen, chosen by the integer passed in, and each step works
 * directly on the activity's binding, renderer and fields. The steps cover stopping and restarting
 * the camera, setting up stream quality monitoring, releasing overlays, timers and the alert
 * player, handling a stream error, building the filter and pet tabs, and clearing the end-stream
 * ad views. Step 6 does not handle the error itself; it starts a new task with step 5 on the
 * activity's lifecycle scope.
 */
package app.live.ui2

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.RestreamCameraLiveActivity
import com.dalnetix.lily.live.model.FilterType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.binding.CameraLiveBinding
import app.logging.LogUtil
import app.graphics.blend.ToastHelper
import app.live.jobs.QualityMonitor
import app.live.jobs.HealthLevel
import app.ads.callbacks.AudioMixerState
import app.discover.expiry.LiveActionCoroutine
import app.launcher.CameraLiveLauncher
import views.show
import kotlinx.coroutines.launch

/**
 * Runs one of CameraLiveActivity's coroutine steps, chosen by [state].
 * Step 7 returns the filter and pet tabs; the other steps return Unit.
 */
class CameraLiveTask(private val activity: CameraLiveActivity, private val state: Int) {
    /**
     * Every branch returns Unit except 7, which returns the list of tabs built by mapping the
     * array.
     */
    suspend fun run(): Any = when (state) {
        0 -> {
            val b = activity.binding as CameraLiveBinding
            // The camera is stopped only when it reports ready, and the renderer is then marked
            // detached; if the camera is not ready, neither happens.
            if (b.cameraView.isReady) {
                b.cameraView.stop()
                activity.glRenderer?.let { r -> r.attached = false }
            }
            Unit
        }
        1 -> {
            activity.adjustPreviewSize()
            val cameraView = (activity.binding as CameraLiveBinding).cameraView
            var switched = false
            // Switching is considered only with two or more cameras; with a single camera the
            // current selection is kept and switched stays false.
            if (cameraView.cameras.size >= 2) {
                val useFront = activity.getSharedPreferencesImp().prefs.getBoolean("KEY_CAMERA_LIVE_FRONT", false)
                val camera = cameraView.camera
                // Example: the preference asks for front, the current camera is back, so isFront()
                // is false, which differs from true, and the first camera with facing 1 is
                // selected. If no camera has that facing, nothing is selected, but switched is
                // still set.
                if (camera == null || camera.isFront() != useFront) {
                    cameraView.cameras.firstOrNull { cam -> cam.facing == if (useFront) 1 else 0 }?.let { cam -> cameraView.selectCamera(cam.params) }
                    switched = true
                }
            }
            (activity.binding as CameraLiveBinding).cameraView.start()
            // Orientation and flash visibility are refreshed only after a switch, and the !!
            // expects a selected camera once start() has run.
            if (switched) {
                activity.updateCameraOrientation()
                activity.updateFlashVisibility((activity.binding as CameraLiveBinding).cameraView.camera!!.hasFlash())
            }
            // Reapplies the renderer's active item, if any, after the camera restart.
            activity.glRenderer?.let { renderer -> renderer.activeItem?.let { item -> renderer.applyItem(item) } }
            activity.updateFrameSize()
            val saved = activity.overlayViewModel.getTextOverlay()
            if (saved != null) {
                CameraLiveActivity.applyTextOverlay(activity, saved)
            }
            // The paused state is restored last, after the camera, frame size and text overlay are
            // set.
            if (activity.isPaused2) {
                activity.restorePausedState()
            }
            Unit
        }
        2 -> {
            // The whole monitoring setup is skipped when filterHost is null or the activity is a
            // RecorderCameraLiveActivity.
            activity.filterHost?.let { fh ->
                if (activity !is RecorderCameraLiveActivity) {
                    // The one QualityMonitor is stored in chatStateHolder and also handed to the
                    // chip and to the coroutine, so all three share it.
                    val qm = QualityMonitor(fh).also { activity.chatStateHolder = it }
                    CameraLiveLauncher.attachMonitor(activity, fh, activity.getPlatform())
                    activity.audioReceiver?.let { chip ->
                        chip.liveMonitor = qm
                        // On each run of this step, the chip is reset, set to GOOD and made
                        // visible.
                        chip.isFinished = false
                        chip.reset()
                        chip.setLevel(HealthLevel.GOOD)
                        chip.binding.root.visibility = View.VISIBLE
                    }
                    // The previous job is cancelled before it is replaced, so a repeated step 2
                    // leaves one LiveActionCoroutine running in loadJob.
                    activity.loadJob?.cancel()
                    activity.loadJob =
                        activity.lifecycleScope.launch { LiveActionCoroutine(activity, qm, null, 10).run() }
                }
            }
            Unit
        }
        3 -> {
            activity.releaseOverlays()
            Unit
        }
        4 -> {
            (activity.binding as CameraLiveBinding).chronometerTimer.stop()
            // The alert player is released only if one exists; the timer is stopped regardless.
            activity.alertPlayer?.release()
            Unit
        }
        5 -> {
            ToastHelper.showToast(activity, "stream error occurred, please try again later")
            // Shows the error toast first, then stops streaming with a null argument.
            activity.stopStreaming(null)
            Unit
        }
        6 -> {
            // When alertPending is true, the error toast and stop are skipped; otherwise they run
            // in a separate coroutine, not inline in this step.
            if (!activity.alertPending) {
                activity.lifecycleScope.launch { CameraLiveTask(activity, 5).run() }
            }
            // The end-stream progress bar is shown only for RTMP and restream activities.
            if (activity is RTMPCameraLiveActivity || activity is RestreamCameraLiveActivity) {
                val pb = (activity.binding as CameraLiveBinding).pbEndStream
                pb.show()
            }
            Unit
        }
        7 -> {
            // If the backdrop cannot be created, every filter item is built with a null bitmap
            // instead of the step failing.
            val cozy = try {
                BackdropRenderer.createBackdropBitmap(activity, BackdropKind.COZY, 256, 256)
            } catch (ignored: Exception) {
                null
            }
            // One AudioMixerState is shared by all twelve filter items.
            val mixerState = AudioMixerState(activity.applicationContext, 14)
            // Tab 0 holds twelve filters; tab 1 holds an "Off" item with no bitmap and five pets,
            // each with base, blink and wave drawables.
            val thumbs = arrayOf(
                Tab(listOf( // index 0
                    CameraLiveActivity.createFilterItem(cozy, mixerState, activity, "Off", FilterType.DEFAULT),
                    CameraLiveActivity.createFilterItem(cozy, mixerState, activity, "Beauty", FilterType.BEAUTY),
                    CameraLiveActivity.createFilterItem(cozy, mixerState, activity, "Glow", FilterType.BEAUTY_GLOW),
                    CameraLiveActivity.createFilterItem(cozy, mixerState, activity, "Vivid", FilterType.VIBRANCE),
                    CameraLiveActivity.createFilterItem(cozy, mixerState, activity, "Warm", FilterType.WHITE_BALANCE),
                    CameraLiveActivity.createFilterItem(cozy, mixerState, activity, "Mono", FilterType.MONOCHROME),
                    CameraLiveActivity.createFilterItem(cozy, mixerState, activity, "B&W", FilterType.GRAYSCALE),
                    CameraLiveActivity.createFilterItem(cozy, mixerState, activity, "Sepia", FilterType.SEPIA),
                    CameraLiveActivity.createFilterItem(cozy, mixerState, activity, "Vignette", FilterType.VIGNETTE),
                    CameraLiveActivity.createFilterItem(cozy, mixerState, activity, "Lookup", FilterType.LOOKUP_AMATORKA),
                    CameraLiveActivity.createFilterItem(cozy, mixerState, activity, "Sharp", FilterType.SHARPEN),
                    CameraLiveActivity.createFilterItem(cozy, mixerState, activity, "Pop", FilterType.CONTRAST)
                ), null, title = "Filter"),
                Tab(listOf( // index 1 — pets
                    OverlayItem(title = "Off", bitmap = null),
                    OverlayItem(
                        title = "Cat", bitmap = CameraLiveActivity.loadBitmapResource(activity, R.drawable.pet_cat),
                        accentRes = R.drawable.pet_cat, animatedAccentRes = R.drawable.pet_cat_blink, catchupAccentRes = R.drawable.pet_cat_wave
                    ),
                    OverlayItem(
                        title = "Bear", bitmap = CameraLiveActivity.loadBitmapResource(activity, R.drawable.pet_bear),
                        accentRes = R.drawable.pet_bear, animatedAccentRes = R.drawable.pet_bear_blink, catchupAccentRes = R.drawable.pet_bear_wave
                    ),
                    OverlayItem(
                        title = "Bunny", bitmap = CameraLiveActivity.loadBitmapResource(activity, R.drawable.pet_bunny),
                        accentRes = R.drawable.pet_bunny, animatedAccentRes = R.drawable.pet_bunny_blink, catchupAccentRes = R.drawable.pet_bunny_wave
                    ),
                    OverlayItem(
                        title = "Dog", bitmap = CameraLiveActivity.loadBitmapResource(activity, R.drawable.pet_dog),
                        accentRes = R.drawable.pet_dog, animatedAccentRes = R.drawable.pet_dog_blink, catchupAccentRes = R.drawable.pet_dog_wave
                    ),
                    OverlayItem(
                        title = "Chick", bitmap = CameraLiveActivity.loadBitmapResource(activity, R.drawable.pet_chick),
                        accentRes = R.drawable.pet_chick, animatedAccentRes = R.drawable.pet_chick_blink, catchupAccentRes = R.drawable.pet_chick_wave
                    )
                ), null, title = "Pets")
            )
            // Each tab is copied with its items replaced by preview items, and those copies form
            // the returned list.
            thumbs.map { tab -> tab.copy(items = BackdropRenderer.previewItemsFor(activity, tab.items)) }
        }
        else -> {
            // Runs for any state outside 0 to 7.
            try {
                LogUtil.logInfo("onNativeAdLoad start load ads")
                activity.endStream.viewAdsEndStream.removeAllViews()
            } catch (e: Exception) {
                // A failure while clearing the ad container is recorded to Crashlytics and not
                // rethrown, so the step still returns Unit.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            Unit
        }
    }
}
