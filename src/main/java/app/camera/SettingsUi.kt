package app.camera

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.dalnetix.lily.live.R

/** Settings screen steps that depend on the stored audio input and the screen's look. */
object SettingsUi {

    /**
     * Shows the microphone's preferences only while the game audio input includes the microphone:
     * "0" is the microphone alone, "2" the microphone with the game's sound, "1" the game's sound
     * alone and "-1" neither. Without internal audio capture (before Android 10) the input is
     * always the microphone.
     */
    @JvmStatic
    fun updateAudioGameInput(screen: PreferenceScreen, audioCaptureSupported: Boolean, value: String?) {
        val usesMicrophone = !audioCaptureSupported || value == null || value == "0" || value == "2"
        screen.findPreference<androidx.preference.Preference>("KEY_MICROPHONE_SOURCE")?.isVisible = usesMicrophone
        screen.findPreference<androidx.preference.Preference>("KEY_SETTING_AUDIO_BLUETOOTH")?.isVisible = usesMicrophone
    }

    /** Gives the settings list the settings page's background. */
    @JvmStatic
    fun attach(fragment: PreferenceFragmentCompat) {
        val list = fragment.listView ?: return
        list.setBackgroundColor(ContextCompat.getColor(list.context, R.color.settings_page_bg))
    }
}
