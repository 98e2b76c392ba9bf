package com.dalnetix.lily.live.services

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.os.SystemClock
import app.scene.ChatEvent
import com.dalnetix.lily.live.R
import app.dashboard.ChatActionRequest
import app.dashboard.DashData
import app.dashboard.DeviceStats
import app.dashboard.NetworkStats
import app.dashboard.PinOrder
import app.dashboard.Scene
import app.bitrate.BroadcastStats
import app.voice.AudioPreset as VoicePreset
import kotlin.math.roundToInt

/** Dashboard controls and the dashboard state snapshot, all backed by one streaming service. */
class ChatSession(val service: LiveStreamService) {

    /** Registers [listener] under [key] with the overlay controller and refreshes its listener state. */
    fun addListener(key: Any, listener: (Any?) -> Unit) {
        // The listener is stored before updateListener runs, so the refresh already includes it.
        // Reusing a key replaces the earlier listener.
        with(service.overlayController) {
            pendingListeners[key] = listener
            updateListener()
        }
    }

    /** Takes the listener under [key] off; the others hear of it when one was there. */
    fun removeListener(key: Any) {
        with(service.overlayController) {
            if (pendingListeners.remove(key) != null) updateListener()
        }
    }

    /** The stream preview's audio line: the mic, the music playing and the voice effect. */
    fun buildAudioStatsText(): CharSequence {
        val state = buildState()
        val off = service.getString(R.string.dash_off)
        val mic = service.getString(if (state.muted) R.string.dash_muted else R.string.dash_on)
        return service.getString(R.string.dash_tool_mic) + ": " + mic +
            " · " + service.getString(R.string.dash_tool_music) + ": " + (state.musicTitle ?: off) +
            " · " + service.getString(R.string.dash_tool_voice) + ": " + (state.voiceLabel ?: off)
    }

    /** Toggles BRB when the live session or the effect engine is currently in break mode. */
    fun stopIfIdle() {
        val live = service.liveSession
        when {
            // Only one branch runs, so BRB toggles once even when the live session is in BRB and
            // the effect engine is active.
            live != null && live.isBrb -> service.toggleBrb()
            service.effectEngine?.active == true -> service.toggleBrb()
        }
    }

    /** The stored quick-pins in the user's order, unknown keys dropped, padded with the
     *  default pins; at most four are returned. */
    fun getQuickPins(): List<ChatActionRequest> {
        val stored = service.settingsStore().prefs.getString("quick_pins", null).orEmpty()
            .split(',').mapNotNull { key ->
            val trimmedKey = key.trim()
            // Keys are trimmed before matching, so "a, b" and "a,b" read the same. Keys with no
            // matching action are dropped.
            ChatActionRequest.all.firstOrNull { it.key == trimmedKey }
        }.distinct().take(4)
        // Duplicates are removed before the first cap, so a repeated key takes no slot. With
        // stored [A, B] and defaults [B, C, D, E] the result is [A, B, C, D].
        return (stored + PinOrder.defaultPins.filter { it !in stored }).take(4)
    }

    /**
     * Pins are stored in the given order with no cap or dedup; getQuickPins applies both when
     * reading back.
     */
    fun setQuickPins(pins: List<ChatActionRequest>) {
        service.settingsStore().prefs.edit()
            .putString("quick_pins", pins.joinToString(",") { it.key }).apply()
    }

    /** Trims and sends; blank input is ignored rather than posting an empty message. */
    fun sendMessage(text: String) {
        val body = text.trim()
        if (body.isNotEmpty()) service.sendChatMessage(body)
    }

    /** Assembles the snapshot the dashboard renders from the service's current state. */
    fun buildState(): DashData {
        // An unrecognised preset name makes valueOf throw, which falls back to OFF instead of
        // failing the whole snapshot.
        val voice = runCatching { VoicePreset.valueOf(service.settingsStore().voicePreset) }.getOrDefault(VoicePreset.OFF)
        val user = service.currentUser
        val stage = when {
            // WAITING wins over BREAK. Either break flag alone is enough for BREAK.
            service.liveSession?.state?.value == ChatEvent.WAITING -> Scene.WAITING
            service.liveSession?.isBrb == true || service.effectEngine?.active == true -> Scene.BREAK
            else -> Scene.GAME
        }
        val (thermal, battery) = service.overlayController.appTimes
        val dockAlert = service.overlayController.thermalStatus
        val quality = service.getVideoResolution().let { size ->
            val h = minOf(size.width, size.height)
            // The shorter side is the label, so 1920x1080 reads "1080p" in either orientation. A
            // zero size gives an empty label.
            if (h > 0) "${h}p" else ""
        }
        return DashData(
            isLive = service.isLive, timerMs = service.elapsedMs,
            viewers = service.viewerCount, peak = service.peakViewers,
            accountName = user?.userName?.ifBlank { null }
                ?: service.platform.replaceFirstChar { it.uppercase() },
            avatarUrl = user?.avatarUrl,
            platform = service.platform, unlimitedBitrate = service.hasUnlimitedBitrate,
            cameraOn = service.cameraBinding?.root?.isAttachedToWindow == true,
            chatMode = service.chatOnScreenMode, muted = service.micMuted, overlayCount = service.items.size,
            overlaysShown = service.overlayController().let { collector ->
                val roots = service.items.map { it.root }
                collector.state.run {
                    // With the master switch off the count is 0, whatever hiddenItems holds.
                    if (masterOn) roots.count { it !in hiddenItems } else 0
                }
            },
            musicTitle = service.fxState?.takeIf { it.monitorActive }?.presetName,
            voiceLabel = voice.takeIf { it != VoicePreset.OFF }?.name?.lowercase()
                ?.replaceFirstChar { it.uppercase() },
            voiceLocked = service.isLive && !service.settingsStore().isRemoveAds &&
                service.settingsStore().isRewardFreeUsed("voice_changer") &&
                System.currentTimeMillis() >= service.settingsStore().getRewardUnlockUntil("voice_changer"),
            exposure = service.recorderConfig?.exposure ?: service.systemAudioSource?.exposure ?: 0f,
            scene = stage, sceneElapsedMs = thermal, waitingUntilMs = battery,
            canInteract = (service is YouTubeService || service is TwitchService || service is MultiStreamService) &&
                service.isChatSendEnabled,
            chatMessages = service.chatMessages.value,
            alert = service.overlayController.currentAlert,
            network = NetworkStats(
                kbps = BroadcastStats.getEstimatedBitrate(),
                targetKbps = BroadcastStats.bitrateKbps.takeIf { it > 0 } ?: service.videoBitrate,
                fps = BroadcastStats.sentFps.takeIf { it > 0 } ?: -1,
                targetFps = BroadcastStats.targetFps, resolution = quality,
                history = service.overlayController.messageBuffer.let { buffer ->
                    synchronized(buffer) { buffer.items.toList() }
                },
                sendHealth = service.connectionHealthOf(),
            ),
            device = run {
                val runtime = Runtime.getRuntime()
                // Available device memory in MiB; -1 when it cannot be read
                val ramFreeMb = runCatching {
                    val manager = service.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val info = ActivityManager.MemoryInfo()
                    manager.getMemoryInfo(info)
                    // Converts bytes to MiB; 2_147_483_648 bytes gives 2048.
                    info.availMem / 1_048_576L
                }.getOrDefault(-1L)
                val cores = runtime.availableProcessors()
                // Process CPU share across all cores, resampled at most once per second
                val cpu = run {
                    val nowWall = SystemClock.elapsedRealtime()
                    val nowCpuMs = Process.getElapsedCpuTime()
                    val base = service.baseline
                    var percent = service.cpuSample
                    // The first call only records a baseline and returns the stored cpuSample.
                    // Calls less than a second apart reuse the last value.
                    if (base == null || nowWall - base.first >= 1_000) {
                        if (base != null) {
                            // Example: 2_000 ms of CPU over 1_000 ms wall on 4 cores gives 2000 *
                            // 100 / (4 * 1000) = 50%.
                            val cpuDelta = nowCpuMs - base.second
                            val wallDelta = nowWall - base.first
                            // Without a clean sample report -1 ("not measured") instead of 0
                            percent = if (wallDelta > 0 && cores > 0 && cpuDelta >= 0)
                                (cpuDelta * 100f / (cores * wallDelta)).roundToInt()
                                    .coerceIn(0, 100) else -1
                            service.cpuSample = percent
                        }
                        // The baseline moves on every resample, so each percentage covers only the
                        // interval since the previous one.
                        service.baseline = Pair(nowWall, nowCpuMs)
                    }
                    percent
                }
                // DeviceStats is Java: its arguments go by position (thermalStatus, batteryPct,
                // appCpuPct, freeRamMb, charging).
                DeviceStats(
                    dockAlert?.thermalStatus ?: -1,
                    dockAlert?.batteryPct ?: -1,
                    cpu, ramFreeMb,
                    dockAlert?.charging == true,
                )
            },
        )
    }
}
