package app.preferences.ui

import android.os.Build
import android.view.View
import com.dalnetix.lily.live.ui.settings.LanguageActivity
import locales.LocaleSet
import of.Analytics
import savedstate.Event2
import savedstate.LocaleListCalls
import savedstate.LocaleManagerCalls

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
                    val locales = if (selected == "") LocaleSet.EMPTY else LocaleSet.forLanguageTags(selected)
                    val current = Event2.getApplicationLocales()
                    // Tags are compared so that an equal locale list is not set again.
                    if (locales.toLanguageTags() != current.toLanguageTags()) {
                        // API 33 and above delegate to the platform LocaleManager; older versions
                        // keep the request in Event2.
                        if (Build.VERSION.SDK_INT >= 33) {
                            val manager = Event2.getLocaleManager()
                            if (manager != null) {
                                LocaleManagerCalls.setApplicationLocales(
                                    manager,
                                    LocaleListCalls.forLanguageTags(locales.toLanguageTags()),
                                )
                            }
                        } else {
                            // Update and apply run under the lock so concurrent requests do not
                            // interleave.
                            if (locales != Event2.requestedLocales) {
                                synchronized(Event2.localesLock) {
                                    Event2.requestedLocales = locales
                                    Event2.applyRequestedLocales()
                                }
                            }
                        }
                    }
                    // Closes after applying, whether or not the locales actually changed.
                    activity.finish()
                }
                return
            }
        }
    }
}
