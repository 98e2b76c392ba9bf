/*
 * Builds the settings screen from R.xml.settings and wires change listeners to the audio,
 * Bluetooth, microphone, FAB and recording preferences. The option and description preferences
 * replace the default dialog with sheet fragments. Those sheets report back through fragment
 * results on parentFragmentManager, and the listeners for them are registered in onViewCreated.
 * onCreatePreferences must inflate the screen before any lookup. It also sets bluetoothSwitch,
 * which is used later as the Bluetooth toggle.
 */
package app.live.ui

import ads.mediation.PreferenceValueProvider
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.melvibex.MultiCallback
import analytics.Analytics
import app.camera.SettingsUi
import app.preferences.ui.DescriptionSheetFragment
import app.preferences.ui.OptionSheetFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.settings.LiveQualityPreference
import com.dalnetix.lily.live.ui.settings.OptionSheetPreference
import com.dalnetix.lily.live.ui.settings.SaveVideoPreference
import androidx.fragment.app.FragmentResultListener

// Settings fragment.

class SettingsFragment : HiltInjectedComponentFragment() {


    /**
     * Activity-result launchers have to be registered while the fragment is being initialised,
     * which is why this is a property initializer. The permission result goes to
     * SettingsChangeListener(this, 2).
     */
    val bluetoothPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            SettingsChangeListener(this,2)
        )

    /**
     * Stays null until onCreatePreferences runs, or if the XML has no
     * "KEY_SETTING_AUDIO_BLUETOOTH" preference.
     */
    var bluetoothSwitch : SwitchPreferenceCompat? = null

    val notificationManager by lazy(FragmentProvider(this,1))

    override fun onCreatePreferences(rootKey: String?) {
        // This must come first, because every findPreference call below reads from the screen
        // inflated here.
        setPreferencesFromResource(R.xml.settings, rootKey)

        (preferenceScreen.findPreference("KEY_SETTING_SAVED_DESCRIPTION") as EditTextPreference?)?.apply {
            // The null-safe cast above skips this setup when the XML has no such key.
            summaryProvider = PreferenceValueProvider(
                getString(R.string.settings_description_empty),
                9
            )
        }

        // Configure audio game input options based on Android version.
        val Q = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        (preferenceScreen.findPreference("KEY_AUDIO_GAME_INPUT") as ListPreference?)?.apply {
            // Below Android Q the list is hidden. The same flag goes to the change listener and to
            // updateAudioGameInput, so both handle the version the same way.
            isVisible = Q
            onPreferenceChangeListener = MultiCallback(preferenceScreen, Q)
        }
        // Called with the stored value when the screen is created, so dependent preferences match
        // it before any change. The value is null if the list preference is missing.
        SettingsUi.updateAudioGameInput(
            preferenceScreen,
            Q,
            (preferenceScreen.findPreference("KEY_AUDIO_GAME_INPUT") as ListPreference?)?.value
        )

        bluetoothSwitch = findPreference("KEY_SETTING_AUDIO_BLUETOOTH")

        // A missing switch counts as Bluetooth off.
        val bluetoothAvailable = bluetoothSwitch?.isChecked ?: false

        (preferenceScreen.findPreference("KEY_MICROPHONE_SOURCE") as ListPreference?)?.apply {
            // While Bluetooth is on, the microphone source is locked and shows fixed text.
            // Otherwise "%s" makes ListPreference show the currently selected entry.
            isEnabled = !bluetoothAvailable
            summary = if (bluetoothAvailable) {
                preferenceScreen.context.getString(R.string.settings_mic_source_bt_summary)
            } else {
                "%s"
            }
        }

        findPreference<SwitchPreferenceCompat>("KEY_HIDE_FAB")?.onPreferenceChangeListener = SettingsChangeListener(this,5)

        // The listener is attached only after the microphone state above has been worked out from
        // the stored value.
        bluetoothSwitch?.onPreferenceChangeListener = SettingsChangeListener(this,0)

        // Hide the menu style option
        findPreference<Preference>("menu_style")?.isVisible = false

        val saveVideoPreference: SaveVideoPreference? =
            findPreference("SETTING_RECORD_STREAM")
        saveVideoPreference?.let {
            // Both handlers are set only when the recording preference exists in the XML.
            it.permissionsHandler = FragmentProvider(this,0)
            it.onPreferenceChangeListener = SettingsChangeListener(this,1)

        }
    }

    /**
     * Custom preference dialogs
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        // The two custom cases return without calling super, so the default dialog is never shown
        // for them. Every other preference falls through to the default.
        when (preference) {
            // "Option" preferences
            is OptionSheetPreference -> {
                // A key is required because the sheet's result is matched back to the preference
                // by "preference_key".
                val key = preference.key
                    ?: throw IllegalArgumentException("OptionSheetPreference needs a key")

                with(OptionSheetFragment()) {
                    // Null entries or values become empty arrays. Descriptions load only when
                    // descArrayRes is not 0, so a value of 0 yields an empty "descriptions" array.
                    arguments = bundleOf(
                        "preference_key" to key,
                        "title" to preference.title,
                        "hint" to preference.hint,
                        "labels" to preference.entries?.toList().orEmpty().toTypedArray(),
                        "values" to preference.entryValues?.toList().orEmpty().toTypedArray(),
                        "descriptions" to preference.descArrayRes.takeIf { it != 0 }
                            ?.let { preference.context.resources.getStringArray(it).toList() }
                            .orEmpty().toTypedArray<CharSequence>(),
                        "selected" to preference.value,
                        "recommended" to preference.sourceValue,
                    )

                    // Shown on parentFragmentManager, the same manager that holds the
                    // "option_sheet" result listener registered in onViewCreated.
                    show(this@SettingsFragment.parentFragmentManager, "OptionSheet")
                }
                return
            }
            is EditTextPreference if preference.key == "KEY_SETTING_SAVED_DESCRIPTION" -> {
                // The tag check stops repeated taps from stacking a second description sheet.
                if (parentFragmentManager.findFragmentByTag("DescriptionSheet") == null) {
                    val sheet = DescriptionSheetFragment()
                    sheet.arguments = bundleOf("text" to preference.text)
                    sheet.show(parentFragmentManager, "DescriptionSheet")
                }
                return
            }
            else -> super.onDisplayPreferenceDialog(preference)
        }
    }

    /**
     * Refresh the live quality summary on resume
     */
    override fun onResume() {
        // Refreshes on every resume, so a quality change made on another screen shows when the
        // user returns.
        super.onResume()
        (findPreference("live_quality") as LiveQualityPreference?)?.refreshSummary()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logScreen(this, "Settings")

        // The result listeners below are tied to viewLifecycleOwner. They are removed when the
        // view is destroyed and registered again on the next onViewCreated.
        SettingsUi.attach(this)

        // Listen for menu selection
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "SELECT_MENU_KEY",
            viewLifecycleOwner,
            // The menu selection result is not used on this screen.
            FragmentResultListener { _, _ -> }
        )

        // Listen for option selection from OptionSheetFragment
        parentFragmentManager.setFragmentResultListener(
            "option_sheet",
            viewLifecycleOwner,
            SettingsChangeListener(this,3)
        )

        // Listen for description text from DescriptionSheetFragment
        parentFragmentManager.setFragmentResultListener(
            "description_sheet",
            viewLifecycleOwner,
            SettingsChangeListener(this,4)
        )
    }

}
