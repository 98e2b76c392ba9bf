package com.dalnetix.lily.live.services

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.RewardGateActivity
import app.graphics.blend.ToastHelper
import app.dashboard.DashViewFactory
import app.live.ui2.VoicePresetView
import app.live.ui2.MusicControlPanel
import app.live.ui2.MusicPreviewPlayer
import app.camera.CameraController
import app.streaming.SettingsStore
import app.voice.AudioPreset
import kotlin.math.min

/**
 * Manages the voice changer overlay panel and reward gating for [LiveStreamService].
 *
 * The panel is drawn over other apps; this class owns the window lifecycle (add/update/remove),
 * the header/close chrome and the reward-video gate. Changes are applied through [audioFx].
 */
class VoiceChangerPanel(
    private val service: LiveStreamService,
    private val windowManager: WindowManager,
    private val overlayType: Int,
    val prefs: SettingsStore,
    @JvmField val audioFx: () -> CameraController?,
    val isBroadcasting: () -> Boolean,
    private val onBackToDashboard: () -> Unit
) {

    private val audioManager = service.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // Panels -- built lazily on first open, kept so state survives show/hide cycles.
    private var voicePanel: LinearLayout? = null
    @JvmField var rewardPanel: LinearLayout? = null
    private var voiceChangerView: VoicePresetView? = null
    @JvmField var controlsView: MusicControlPanel? = null
    @JvmField var presetSelector: MusicPreviewPlayer? = null

    // Per-preset strength / noise toggles.
    var intensity = 30
    var noiseFilterEnabled = true
    var noiseGateEnabled = true
    var noiseGateThreshold = 65

    // Reward-gate state.
    private var rewardReceiverRegistered = false
    private var receiverRegistered = false
    @JvmField var wasLocked = false
    @JvmField var cachedFeatureId: String? = null

    // Mirrors whether the voice panel's monitor is running.
    @JvmField var monitorActive = false

    // Last preset chosen in the panel.
    @JvmField var presetName: String? = null

    var dismissCallback: (() -> Unit)? = null

    // --- Overlay plumbing ---

    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /** The service's context, which the panel's tasks show their messages with. */
    val context: Context get() = service

    private fun showOverlay(panel: LinearLayout) {
        val metrics = service.resources.displayMetrics
        // The width is the screen width minus 16dp, capped at 420dp; on a 360dp-wide phone at
        // density 3 that is min(1032, 1260) = 1032 px.
        val maxHeight = (metrics.heightPixels * 0.60f).toInt()
        val params = WindowManager.LayoutParams(
            min(
                metrics.widthPixels - (16 * service.resources.displayMetrics.density).toInt(),
                (420 * service.resources.displayMetrics.density).toInt()
            ),
            WindowManager.LayoutParams.WRAP_CONTENT,
            overlayType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        // The panel sits 24dp above the bottom edge, centred horizontally.
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        params.y = (24 * service.resources.displayMetrics.density).toInt()
        // Cap the height so the panel never overflows the screen; the ScrollView inside then
        // scrolls the (taller) controls. Compute the natural height against the capped width once.
        panel.measure(
            View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        )
        // Only a panel at least as tall as the cap gets a fixed height; a shorter one keeps
        // WRAP_CONTENT so it hugs its content.
        if (panel.measuredHeight >= maxHeight) params.height = maxHeight

        // addView on an already attached view fails, so an open panel is relaid out in place
        // instead.
        if (!panel.isAttachedToWindow) {
            windowManager.addView(panel, params)
        } else {
            windowManager.updateViewLayout(panel, params)
        }
    }

    // Dashboard-style chrome: a header row (‹ back / title / ✕ close) over a scrollable body.
    private fun buildPanel(
        title: String,
        body: LinearLayout,
        onBack: () -> Unit
    ): LinearLayout {
        val tmpFactory = DashViewFactory(service)
        val header = tmpFactory.createHorizontalRow(4).apply {
            setPadding(tmpFactory.dpToPx(6), tmpFactory.dpToPx(10), tmpFactory.dpToPx(8), tmpFactory.dpToPx(2))
        }
        val accent = -790795
        header.addView(
            tmpFactory.createTouchIcon(
                R.drawable.ic_dash_back, service.getString(R.string.dash_back),
                false, accent,
            ) { onBack(); onBackToDashboard() },
        )
        val titleText = tmpFactory.createTextView(
            15f, accent, false,
        ).apply {
            text = title
        }
        header.addView(
            titleText, tmpFactory.weightedParams(),
        )
        header.addView(
            tmpFactory.createIconButton(
                R.drawable.ic_dash_close,
                service.getString(R.string.dash_close),
            ) { onBack() },
        )

        val scroll = ScrollView(service).apply {
            isFillViewport = false
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(
                body,
            )
        }
        return LinearLayout(service).apply {
            orientation = LinearLayout.VERTICAL
            background = tmpFactory.createRoundedDrawable(-15330790, 22, -12897470, 1)
            elevation = tmpFactory.dpToPx(12).toFloat()
            setPadding(0, 0, 0, tmpFactory.dpToPx(10))
            addView(header)
            addView(
                scroll, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ),
            )
        }
    }

    // --- Headset detection ---

    fun isHeadsetConnected(): Boolean = try {
        audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                it.type == AudioDeviceInfo.TYPE_USB_HEADSET
        }
    } catch (e: Exception) { false }

    // --- Hiding ---

    fun hideRewardPanel() {
        // The pending auto-hide is dropped first so it cannot run again after the panel is already
        // gone.
        mainHandler.removeCallbacks(autoHideTask)
        // The flag guards against unregistering twice, which throws IllegalArgumentException.
        if (receiverRegistered) {
            runCatching { service.unregisterReceiver(volumeReceiver) }
            receiverRegistered = false
        }
        removeFromWindow(rewardPanel)
    }

    fun closeVoicePanel() {
        // Monitoring is switched off through audioFx before hiding so the audio path never keeps
        // monitoring with no visible panel.
        audioFx()?.setGrid(false)
        // Reset the monitor state so a reopened panel shows it stopped, then hide.
        voiceChangerView?.setMonitorState(false)
        removeFromWindow(voicePanel)
    }

    /**
     * Removing a view that is not attached fails, so both a null panel and a detached one are
     * skipped; any other failure is swallowed.
     */
    private fun removeFromWindow(panel: LinearLayout?) {
        if (panel != null && panel.isAttachedToWindow) {
            runCatching { windowManager.removeView(panel) }
        }
    }

    // --- Voice changer panel ---

    fun showVoicePanel() {
        // Only one of the two overlays is shown at a time.
        hideRewardPanel()
        // Once the panel can be shown, the unlock listener has no further use.
        if (rewardReceiverRegistered) {
            runCatching { service.unregisterReceiver(rewardUnlockReceiver) }
            rewardReceiverRegistered = false
        }
        // The panel and its callbacks are built once; later opens reuse the same views so their
        // state is kept.
        val panel = voicePanel ?: run {
            val view = VoicePresetView(service).also { voiceChangerView = it }
            // valueOf throws on an unknown key; keys here come from the view's own preset list.
            // Each choice goes to the engine and is saved (PlayerStateCallback), so the next open shows it.
            val savePreset = PlayerStateCallback(this, 7)
            val saveIntensity = PlayerStateCallback(this, 8)
            val saveNoiseFilter = PlayerStateCallback(this, 9)
            val saveNoiseGate = PlayerStateCallback(this, 10)
            val monitor = PlayerStateCallback(this, 11)
            view.presetListener = { key -> savePreset(AudioPreset.valueOf(key)) }
            view.onIntensityChanged = { value -> saveIntensity(value) }
            view.noiseFilterListener = { enabled -> saveNoiseFilter(enabled) }
            view.noiseGateListener = { enabled -> saveNoiseGate(enabled) }
            view.setMonitorVisible(false)
            view.monitorListener = { on -> monitor(on) }
            // Its back and close buttons close it (PlayerStopAction kind 2).
            buildPanel(service.getString(R.string.voice_title), view, PlayerStopAction(this, 2) as () -> Unit).also { voicePanel = it }
        }
        // Re-sync the panel to the saved settings on every open.
        voiceChangerView?.applyState(
            runCatching { AudioPreset.valueOf(prefs.voicePreset) }.getOrDefault(AudioPreset.OFF),
            prefs.voiceIntensity,
            prefs.isVoiceNoiseFilter,
            prefs.isVoiceNoiseGate,
        )
        showOverlay(panel)
    }

    // --- Voice changer toggle + reward gate ---

    fun onVoiceChangerClicked() {
        // A second click on an open panel acts as a toggle and closes it.
        if (voicePanel != null && voicePanel!!.isAttachedToWindow) {
            closeVoicePanel(); return
        }
        // Only available when the audio input includes the microphone.
        val audioInput = prefs.audioGameInput.toIntOrNull()
        // A missing or non-numeric setting gives null, which also fails this check, so the panel
        // stays closed.
        if (audioInput != 0 && audioInput != 2) {
            ToastHelper.show(service, service.getString(R.string.voice_changer_needs_mic)); return
        }
        // Locked when ads aren't removed, the free use is spent and no unlock window is active.
        val locked = !prefs.isRemoveAds && prefs.isRewardFreeUsed(VOICE_CHANGER_FEATURE) &&
            System.currentTimeMillis() >= prefs.getRewardUnlockUntil(VOICE_CHANGER_FEATURE)
        if (locked) {
            // No rewarded unlock while live; ask the user to stop first.
            if (isBroadcasting()) {
                val d = AlertDialog.Builder(service)
                    .setTitle(R.string.voice_locked_title)
                    .setMessage(R.string.voice_unlock_before_live_message)
                    .setPositiveButton(R.string.got_it) { dialog, _ -> dialog.dismiss() }.setCancelable(true).create()
                // A service has no activity window, so the dialog is given the overlay window type
                // to be allowed on screen.
                d.window?.setType(overlayType)
                d.show()
                return
            }
            // The rewarded ad needs a foreground activity; listen for the unlock so the panel
            // can be shown afterwards.
            if (!rewardReceiverRegistered) {
                val filter = IntentFilter("com.dalnetix.lily.live.ACTION_REWARD_UNLOCKED")
                // From API 33 a receiver must declare whether it is exported; the unlock broadcast
                // comes only from inside the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    service.registerReceiver(rewardUnlockReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
                else service.registerReceiver(rewardUnlockReceiver, filter)
                rewardReceiverRegistered = true
            }
            // NEW_TASK is required to start an activity from a service context.
            service.startActivity(
                Intent(service, RewardGateActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("EXTRA_FEATURE_ID", VOICE_CHANGER_FEATURE)
            )
            return
        }
        showVoicePanel()
    }

    // Shows the voice panel once the voice changer's reward has been earned (VoiceChangeReceiver mode 1).
    private val rewardUnlockReceiver = VoiceChangeReceiver(this, 1)

    // Closes the reward panel when its broadcast arrives.
    private val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            hideRewardPanel()
        }
    }

    // Closes the reward-gate panel when run.
    private val autoHideTask = Runnable { hideRewardPanel() }
}

private const val VOICE_CHANGER_FEATURE = "voice_changer"
