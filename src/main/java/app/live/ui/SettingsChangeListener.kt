/*
 * Routes three kinds of settings callbacks, with kind choosing the behaviour: preference changes,
 * a boolean activity result and fragment results. Preference changes cover the Bluetooth headset
 * switch (kind 0), the save-video toggle (kind 1) and the hide-FAB switch (any other kind). Each
 * logs an analytics event and may reject the change by returning false while a permission is
 * sought. The activity result turns the Bluetooth switch on when granted and locks the microphone
 * source. Fragment results apply an option-sheet choice (kind 3) or an edited description (other
 * kinds) through the preference's change listener.
 */
package app.live.ui

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.settings.OptionSheetPreference
import analytics.Analytics
import app.live.dialog2.NotificationPermissionDialog
import app.live.dialog2.OkButtonFragment
import app.live.dialog2.RequestPermissionsDialogFragment

class SettingsChangeListener(
  @JvmField val fragment: SettingsFragment,
  @JvmField val kind: Int
) :
  Preference.OnPreferenceChangeListener,
  ActivityResultCallback<Boolean>,
  FragmentResultListener {

  override fun onFragmentResult(requestKey: String, result: Bundle) {
    when (kind) {
      3 -> {
        // If either bundle entry is missing, handling ends silently.
        val key = result.getString("preference_key") ?: return
        val selected = result.getString("value") ?: return
        // re-find OptionSheetPreference by key
        val pref = fragment.findPreference<OptionSheetPreference>(key) ?: return
        // The preference's own listener can veto the value; it is stored and logged only when
        // accepted.
        if (pref.callChangeListener(selected)) {
          pref.setValue(selected)
          // now send analytics
          // pick the right "setting" string
          val settingName = when (key) {
            "KEY_ORIENTATION_GAME_LIVE" -> "orientation"
            "KEY_AUDIO_GAME_INPUT"      -> "audio_input"
            "KEY_MICROPHONE_SOURCE"     -> "mic_source"
            else                        -> key
          }
          Analytics.logEvent(
            fragment,
            "settings_changed",
            "setting" to settingName,
            "value" to selected
          )
        }
      }

      else -> {
        val desc = result.getString("text") ?: return
        val pref = fragment.findPreference<EditTextPreference>("KEY_SETTING_SAVED_DESCRIPTION") ?: return
        // An unchanged text is ignored, with a null current text counting as "". For example,
        // current null and result "" write nothing and log nothing.
        if (desc != (pref.text ?: "") && pref.callChangeListener(desc)) {
          pref.text = desc
          Analytics.logEvent(
            fragment, "settings_changed",
            "setting" to "default_description",
            "value" to (desc.isNotEmpty()).toString()
          )
        }
      }
    }
  }


  /**
   * A false result leaves the switch and the microphone preference untouched.
   */
  override fun onActivityResult(result: Boolean) {
    if (result) {
      // Setting isChecked directly does not pass through onPreferenceChange, so no second
      // permission check or event occurs.
      fragment.bluetoothSwitch?.isChecked = true
      val screen: PreferenceScreen = fragment.preferenceScreen
      val micPref = screen.findPreference<ListPreference>("KEY_MICROPHONE_SOURCE")
      if (micPref != null) {
        // Same locked state as the enabled path in kind 0: the mic source can't be chosen while
        // the Bluetooth headset is on.
        micPref.isEnabled = false
        micPref.summary =
          screen.context.getString(R.string.settings_mic_source_bt_summary)
      }
    }
  }

  override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
    when (kind) {
      0 -> {
        // Assumes the preference is a two-state switch delivering a Boolean.
        val enabled = newValue as Boolean
        Analytics.logEvent(
          fragment,
          "settings_changed",
          "setting" to "bluetooth_headset",
          "value"   to enabled.toString()
        )
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S). Disabling the
        // switch, an older API or an already granted permission all take the else branch.
        if (enabled
          && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
          && ContextCompat.checkSelfPermission(
            fragment.requireContext(),
            Manifest.permission.BLUETOOTH_CONNECT
          ) != PackageManager.PERMISSION_GRANTED
        ) {
          // A true rationale means the user denied before, so an explanatory dialog is shown with
          // HAS_DENIED_KEY set. Otherwise the system request is launched.
          if (fragment.shouldShowRequestPermissionRationale(
              Manifest.permission.BLUETOOTH_CONNECT
            )
          ) {
            val dlg = RequestPermissionsDialogFragment().apply {
              arguments = bundleOf(
                "PERMISSION_KEY" to Manifest.permission.BLUETOOTH_CONNECT,
                "HAS_DENIED_KEY" to true
              )
            }
            dlg.show(
              fragment.requireActivity().supportFragmentManager,
              "RequestPermissionDialog"
            )
          } else {
            fragment.bluetoothPermissionLauncher
              .launch(Manifest.permission.BLUETOOTH_CONNECT, null)
          }
          // Rejecting keeps the switch off while the permission is pending.
          return false
        } else {
          val screen: PreferenceScreen = fragment.preferenceScreen
          val micPref = screen
            .findPreference<ListPreference>("KEY_MICROPHONE_SOURCE")

          if (micPref != null) {
            val desired = !enabled
            micPref.isEnabled = desired
            // With "%s", a ListPreference summary shows its current entry again once Bluetooth is
            // off.
            micPref.summary =
              if (!enabled) {
                "%s"
              } else {
                screen.context.getString(R.string.settings_mic_source_bt_summary)
              }
          }
          return true
        }
      }

      1 -> {
        Analytics.logEvent(
          fragment,
          "save_video_toggled",
          "value"  to newValue.toString(),
          "source" to "settings"
        )
        // The toggle is always accepted; this branch only logs it.
        return true
      }

      else -> {
        val enabled = newValue as Boolean
        Analytics.logEvent(
          fragment, "settings_changed",
          "setting" to "hide_fab",
          "value"   to enabled.toString()
        )
        if (enabled) {
          // The notification check runs only above API 24 (N).
          if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N
            && !(fragment.notificationManager as NotificationManager)
              .areNotificationsEnabled()
          ) {
            // Before Android 13, showNow is always true; from 13 on, it follows the rationale
            // flag.
            val showNow = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
              fragment.shouldShowRequestPermissionRationale(
                Manifest.permission.POST_NOTIFICATIONS
              )
            } else {
              true
            }
            NotificationPermissionDialog().apply {
              arguments = bundleOf("HAS_DENIED_KEY" to showNow)
            }.show(
              fragment.requireActivity()
                .supportFragmentManager,
              "RequestNotificationPermissionDialog"
            )
            // Hiding the FAB is rejected while notifications are off.
            return false
          } else {
            // With notifications available, an instruction dialog is shown and the change is
            // accepted.
            OkButtonFragment().show(
              fragment.requireActivity()
                .supportFragmentManager,
              "DialogHideFabInstruction"
            )
          }
        }
        // Turning the switch off is always accepted.
        return true
      }
    }
  }
}
