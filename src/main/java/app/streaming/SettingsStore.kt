package app.streaming

import android.content.SharedPreferences
import androidx.core.content.edit
import app.live.jobs.LiveQualitySetting
import app.live.jobs.QualityMode
import app.live.jobs.BadLiveStreak
import com.dalnetix.lily.live.model.MenuTypeModel

/**
 * Small typed facade over the app's SharedPreferences.
 */
class SettingsStore(val prefs: SharedPreferences) {

    // streaming / resolution
    val resolution: String get() = prefs.getString("KEY_RESOLUTION", "720p") ?: "720p"
    /**
     * Overwrites the stored resolution on each call. Readers fall back to "720p" only while the
     * key is absent.
     */
    fun setResolution(value: String) { prefs.edit { putString("KEY_RESOLUTION", value) } }

    /**
     * The quality is kept as a string and parsed on each read. A missing key yields 1.
     */
    val liveStreamQuality: Int get() = prefs.getString("KEY_QUALITY_LIVE_STREAM", "1")?.toInt() ?: 1

    fun setLastLiveStreamDate(value: Long) { prefs.edit { putLong("KEY_LAST_LIVE_STREAM_DATE", value) } }

    fun setLastLiveUsername(value: String) { prefs.edit { putString("KEY_LAST_LIVE_USERNAME", value) } }

    val savedDescription: String get() = prefs.getString("KEY_SETTING_SAVED_DESCRIPTION", "") ?: ""

    /**
     * -1 marks a missing value. It is passed through MenuTypeModel.effective rather than returned
     * raw.
     */
    val gameMenuType: Int get() = MenuTypeModel.effective(prefs.getInt("KEY_GAME_MENU_TYPE", -1))

    var audioGameInput: String
        get() = prefs.getString("KEY_AUDIO_GAME_INPUT", "0") ?: "0"
        set(value) { prefs.edit { putString("KEY_AUDIO_GAME_INPUT", value) } }

    /** The signed-in YouTube channel's name (the go-live tab keeps it; the reminders show it). */
    var youtubeUserName: String
        get() = prefs.getString("KEY_YOUTUBE_USERNAME", "") ?: ""
        set(value) { prefs.edit { putString("KEY_YOUTUBE_USERNAME", value) } }

    // voice filters
    val voicePreset: String get() = prefs.getString("voice_preset", "OFF") ?: "OFF"
    fun setVoicePreset(value: String) { prefs.edit { putString("voice_preset", value) } }

    var voiceIntensity: Int
        get() = prefs.getInt("voice_intensity", 4)
        set(value) { prefs.edit { putInt("voice_intensity", value) } }
    var isVoiceNoiseFilter: Boolean
        get() = prefs.getBoolean("voice_noise_filter", false)
        set(value) { prefs.edit { putBoolean("voice_noise_filter", value) } }
    var isVoiceNoiseGate: Boolean
        get() = prefs.getBoolean("voice_noise_gate", false)
        set(value) { prefs.edit { putBoolean("voice_noise_gate", value) } }

    // the audio live screen's scene: its theme's id and the corner of its picture-in-picture camera
    var theme: String?
        get() = prefs.getString("audio_live_theme", null)
        set(value) { prefs.edit { putString("audio_live_theme", value) } }
    var pipCorner: String?
        get() = prefs.getString("audio_live_pip_corner", null)
        set(value) { prefs.edit { putString("audio_live_pip_corner", value) } }

    fun setOrientation(value: String) { prefs.edit { putString("SETTING_ORIENTATION", value) } }

    /** Whether the login is done (the camera screen's back and close read it); no file in the build sets it yet. */
    fun isLoginDone(): Boolean = prefs.getBoolean("KEY_LOGIN_DONE", false)

    val isRemoveAds: Boolean get() = prefs.getBoolean("KEY_REMOVE_ADS", false)

    /** The ads are off (remove-ads bought): a screen's ad settings (CameraLiveClickListener kind 1 then leaves its ad views). */
    fun isDisabled(): Boolean = isRemoveAds

    // --- Rewarded (watch-an-ad-to-unlock) features -------------------------
    fun incrementRewardPromptCount() = prefs.edit { putInt("reward_prompt_count", prefs.getInt("reward_prompt_count", 0) + 1) }
    /**
     * Each feature gets its own key through the id suffix. A feature never seen reads as not used.
     */
    fun isRewardFreeUsed(featureId: String): Boolean = prefs.getBoolean("reward_free_used_$featureId", false)
    /**
     * Reads 0 until an unlock time has been stored for this feature.
     */
    fun getRewardUnlockUntil(featureId: String): Long = prefs.getLong("reward_unlock_until_$featureId", 0L)
    /**
     * The "feature_used_" prefix is separate from "reward_free_used_", so marking use here does
     * not touch the free-reward flag.
     */
    fun markFeatureUsed(featureId: String) = prefs.edit { putBoolean("feature_used_$featureId", true) }
    fun isFeatureUsed(featureId: String): Boolean = prefs.getBoolean("feature_used_$featureId", false)

    // live broadcast quality: a preset mode or a custom target (kbps + whether the encoder may adapt).
    // An unknown or missing mode falls back to AUTO.
    val liveQuality: LiveQualitySetting get() {
        val modeKey = prefs.getString("live_quality_mode", null)
        // A stored key that matches no QualityMode, or a null one, resolves to AUTO. For example,
        // "xyz" reads back as AUTO.
        val mode = QualityMode.values().firstOrNull { it.key == modeKey } ?: QualityMode.AUTO
        // Custom values are read whatever the mode is. Unset, they are 0 kbps with adaptation
        // allowed.
        val kbps = prefs.getInt("live_quality_custom_kbps", 0)
        val abr = prefs.getBoolean("live_quality_custom_abr", true)
        return LiveQualitySetting(mode, kbps, abr)
    }
    fun setLiveQuality(value: LiveQualitySetting) {
        // All three values are written in one edit, so a reader never sees a new mode paired with
        // old custom values.
        prefs.edit {
            putString("live_quality_mode", value.mode.key)
            putInt("live_quality_custom_kbps", value.customKbps)
            putBoolean("live_quality_custom_abr", value.customAbr)
        }
    }

    // streak signature and length, plus the signature the quality question was last asked for
    val streakState: BadLiveStreak get() = BadLiveStreak(
        signature = prefs.getString("live_quality_streak_sig", null),
        count = prefs.getInt("live_quality_streak_count", 0),
        askedSignature = prefs.getString("live_quality_asked_sig", null),
    )
    /**
     * In SharedPreferences, putString with null removes the key, so a null signature reads back as
     * null.
     */
    fun setStreakState(value: BadLiveStreak) {
        prefs.edit {
            putString("live_quality_streak_sig", value.signature)
            putInt("live_quality_streak_count", value.count)
            putString("live_quality_asked_sig", value.askedSignature)
        }
    }
}
