/*
 * Pushes a value chosen in the audio live settings into the activity's state, its prefs and, when
 * present, the audio engine. invoke casts the untyped event by kind, so the caller must pass the
 * matching type or a ClassCastException is thrown. Kinds 10 and 11 expect Int and go to
 * handleNumericSettings, while every kind not matched in invoke expects Boolean and goes to
 * handleBooleanSettings. Engine and route helper calls use safe calls, so prefs are still written
 * when neither exists. The music kinds choose their player by session: the local route helper
 * before going live, the engine once live.
 */
package app.live.audio

import app.live.ui2.Track
import app.media.handlers.PipCorner
import app.voice.AudioPreset
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import com.dalnetix.lily.live.streams.support.audioscene.SceneTheme

/**
 * Applies a value picked in the audio live settings to the activity,
 * its saved preferences and the audio engine. [kind] selects which
 * setting the value belongs to.
 */
class AudioLiveSettingsHandler(
    private val activity: AudioLiveActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                // Prefs keep only the theme id, while scene state and scene settings hold the
                // theme object.
                val theme = event as SceneTheme
                activity.sceneState.theme = theme
                activity.sceneSettings.sceneTheme = theme
                activity.prefs.theme = theme.id
            }

            1 -> {
                // Prefs store the corner by enum name; the same corner becomes both the scene
                // layer and the settings corner.
                val corner = event as PipCorner
                activity.prefs.pipCorner = corner.name
                activity.sceneState.layer = corner
                activity.sceneSettings.corner = corner
            }

            2 -> {
                // Prefs keep the preset's name, while the engine receives the preset itself.
                val preset = event as AudioPreset
                activity.prefs.setVoicePreset(preset.name)
                activity.audioEngine?.applyPreset(preset)
            }

            3 -> {
                val intensity = event as Int
                activity.prefs.voiceIntensity = intensity
                activity.audioEngine?.setVoiceIntensity(intensity)
            }

            7 -> {
                val track = event as Track
                // For example, a track whose file is rain.mp3 yields bgmusic/rain.mp3, which is
                // saved as pendingMusicPath whichever player then starts.
                val url = "bgmusic/" + track.file
                activity.pendingMusicPath = url
                val session = activity.streamSession
                // A missing session counts as not live, as does any status other than live.
                if (session == null || !session.status.isLive) {
                    // Not live yet: play through the local preview player.
                    activity.musicActive = true
                    activity.audioRouteHelper?.play(url)
                } else {
                    activity.audioEngine?.playBackgroundMusic(url)
                }
            }

            // Only 10 and 11 are numeric; anything else must be a Boolean.
            10, 11 -> handleNumericSettings(event as Int)

            else -> handleBooleanSettings(event as Boolean)
        }
    }

    /**
     * Named kinds here are 4, 5, 6, 8, 9 and 12. Any other kind that reaches this method,
     * including negatives and kinds above 12, falls to the monitor branch.
     */
    private fun handleBooleanSettings(event: Boolean) {
        when (kind) {
            4 -> {
                activity.prefs.isVoiceNoiseFilter = event
                activity.audioEngine?.setVoiceNoiseFilter(event)
            }

            5 -> {
                activity.prefs.isVoiceNoiseGate = event
                activity.audioEngine?.setVoiceNoiseGate(event)
            }

            6 -> {
                // Unlike kinds 4 and 5, voice enabling is not saved to prefs.
                activity.audioEngine?.setVoiceEnabled(event)
            }

            8 -> {
                val session = activity.streamSession
                if (session == null || !session.status.isLive) {
                    // Not live: toggle the local preview player directly.
                    activity.musicActive = event
                    if (event) {
                        activity.audioRouteHelper?.let { helper ->
                            try {
                                // Resumes the existing player instead of calling play. A null
                                // player does nothing, and any exception is swallowed.
                                helper.player?.start()
                            } catch (e: Exception) {
                                // Playback errors are ignored.
                            }
                        }
                    } else {
                        activity.audioRouteHelper?.pause()
                    }
                } else {
                    // Live: true resumes the background music, false pauses it.
                    if (event) activity.audioEngine?.resume()
                    else activity.audioEngine?.pause()
                }
            }

            9 -> {
                // The same flag turns on the mic and sets looping on both the helper and its
                // player.
                activity.micEnabled = event
                activity.audioEngine?.setMicEnabled(event)
                activity.audioRouteHelper?.apply {
                    isLooping = event
                    try {
                        player?.isLooping = event
                    } catch (e: Exception) {
                        // Player errors are ignored.
                    }
                }
            }

            12 -> {
                activity.audioEngine?.setEffectEnabled(event)
            }

            else -> {
                // Catch-all: stores monitorEnabled on the activity and forwards it to the engine.
                activity.monitorEnabled = event
                activity.audioEngine?.setMonitorEnabled(event)
            }
        }
    }

    private fun handleNumericSettings(event: Int) {
        when (kind) {
            10 -> {
                // The value is stored as frameRate and passed unchanged to setMusicVolume, but the
                // helper gets it divided by 100, so 80 becomes 0.8f.
                activity.frameRate = event
                activity.audioEngine?.setMusicVolume(event)
                activity.audioRouteHelper?.setVolume(event / 100f)
            }

            else -> {
                // Kind 11 saves the value on the activity and on the engine's videoBitrate.
                activity.videoBitrate = event
                activity.audioEngine?.videoBitrate = event
            }
        }
    }
}
