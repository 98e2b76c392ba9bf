package app.preferences.ui

import analytics.Analytics
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.dalnetix.lily.live.ui.settings.LanguageActivity

internal class LanguageClickListener(
    private val activity: LanguageActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Close without applying the selection.
                activity.finish()
                return
            }

            else -> {
                // An empty value stands for following the system language.
                val selected = activity.adapter.selectedValue
                // Apply only when the selection differs from the applied value.
                if (selected != activity.appliedValue) {
                    // Settings-change analytics — fired only when a choice actually changes.
                    val lang = selected.ifEmpty { "system" }
                    Analytics.logEvent(activity, "settings_changed", "setting" to "language", "value" to lang)

                    // An empty selection maps to an empty locale set, which clears any per-app
                    // override.
                    val locales = if (selected == "") LocaleListCompat.getEmptyLocaleList() else LocaleListCompat.forLanguageTags(selected)
                    val current = AppCompatDelegate.getApplicationLocales()
                    // Tags are compared so that an equal locale list is not set again.
                    if (locales.toLanguageTags() != current.toLanguageTags()) {
                        // API 33 and above hand the list to the platform LocaleManager; older
                        // versions keep it in AppCompat and apply it to the open screens.
                        AppCompatDelegate.setApplicationLocales(locales)
                    }
                    // Closes after applying, whether or not the locales actually changed.
                    activity.finish()
                }
                return
            }
        }
    }
}
