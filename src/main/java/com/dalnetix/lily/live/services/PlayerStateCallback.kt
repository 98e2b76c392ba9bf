/*
 * Applies one value from the voice panel's controls, chosen by kind, to the panel's fields, to the
 * controller returned by audioFx() and, for some kinds, to stored preferences. Each branch casts
 * p1 to the type it expects and throws if p1 is null or of another type. When audioFx() returns
 * null, the controller call is skipped, but fields and preferences still change. Kinds 0 and 7 and
 * the track branch then post BackgroundMusicTask(this, 1) to the main handler.
 */
package com.dalnetix.lily.live.services

import app.graphics.blend.ToastHelper
import app.live.ui2.Track
import app.preferences.storeBoolean
import app.voice.AudioPreset

class PlayerStateCallback(
    val presenter: VoiceChangerPanel,
    val kind: Int,
) : kotlin.jvm.functions.Function1<Any?, kotlin.Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> with(presenter) {
                var locked = p1 as Boolean
                // While broadcasting, the local player is left alone; otherwise the presetSelector
                // player is started or paused.
                if (isBroadcasting()) {
                    // While broadcasting, playback goes through the audio controller.
                    val effects = audioFx()
                    effects?.setPlaying(locked)
                } else {
                    wasLocked = locked
                    if (locked) try {
                        presetSelector?.player?.start()
                    } catch (e: Exception) {
                        locked = false
                        wasLocked = false
                    } else presetSelector?.pause()
                }
                monitorActive = locked
                presetName = presetName
                mainHandler.post(BackgroundMusicTask(this, 1))
            }

            1 -> with(presenter) {
                val muted = p1 as Boolean
                noiseFilterEnabled = muted
                audioFx()?.setMuted(muted)
                // presetSelector's own flag is set before the player's, and an exception from the
                // player is ignored, so the first flag keeps its new value either way.
                presetSelector?.let { p ->
                    p.isLooping = muted
                    try { p.player?.isLooping = muted } catch (e: Exception) {}
                }
            }

            2 -> with(presenter) {
                val gain = p1 as Int
                intensity = gain
                audioFx()?.setBitrate(gain)
                // The controller gets the raw value, while the local player gets a fraction; for
                // example, 75 becomes 0.75f.
                presetSelector?.setVolume(gain / 100f)
            }

            3 -> with(presenter) {
                val visualMode = p1 as Int
                noiseGateThreshold = visualMode
                audioFx()?.setFormat(visualMode)
            }

            4 -> with(presenter) {
                val recording = p1 as Boolean
                audioFx()?.setRecording(recording)
            }

            5 -> with(presenter) {
                val mirror = p1 as Boolean
                noiseGateEnabled = mirror
                audioFx()?.setMirror(mirror)
            }

            6 -> with(presenter) {
                val gain = p1 as Int
                // apply() writes the value in the background, and the controller update follows
                // without waiting for it.
                val editor = prefs.prefs.edit()
                editor.putInt("internal_volume_preference", gain)
                editor.apply()
                audioFx()?.setVolume(gain)
            }

            7 -> with(presenter) {
                val preset = p1 as AudioPreset
                prefs.setVoicePreset(preset.name)
                audioFx()?.setMode(preset)
                mainHandler.post(BackgroundMusicTask(this, 1))
            }

            8 -> with(presenter) {
                val orient = p1 as Int
                val editor = prefs.prefs.edit()
                editor.putInt("voice_intensity", orient)
                editor.apply()
                audioFx()?.setIntensity(orient)
            }

            9 -> with(presenter) {
                val playing = p1 as Boolean
                storeBoolean(prefs.prefs, "voice_noise_filter", playing)
                audioFx()?.setNoiseFilter(playing)
            }

            10 -> with(presenter) {
                val focus = p1 as Boolean
                storeBoolean(prefs.prefs, "voice_noise_gate", focus)
                audioFx()?.setNoiseGate(focus)
            }

            11 -> with(presenter) {
                val grid = p1 as Boolean
                audioFx()?.setGrid(grid)
                // The warning toast appears only when the value is true.
                if (grid) {
                    val string = context.getString(com.dalnetix.lily.live.R.string.voice_monitor_warning)
                    ToastHelper.show(context, string)
                }
            }

            else -> with(presenter) {
                val track = p1 as Track
                // The path is built from the track's file and cached; for example, file "rain.mp3"
                // gives "bgmusic/rain.mp3".
                val feature = "bgmusic/${track.file}"
                cachedFeatureId = feature
                if (isBroadcasting()) {
                    audioFx()?.setPath(feature)
                } else {
                    wasLocked = true
                    presetSelector?.play(feature)
                }
                // monitorActive is set even when neither audioFx() nor presetSelector returns an
                // object.
                monitorActive = true
                presetName = track.title
                mainHandler.post(BackgroundMusicTask(this, 1))
            }
        }
    }
}
