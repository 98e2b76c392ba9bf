/*
 * Runs one of two actions on an untyped target and argument, chosen by kind. 0 picks a language
 * option in the language screen's list, and any other value writes an ad module's adapter and SDK
 * versions into a JSON builder.
 */
package app.preferences.ui

import app.binding.ImageButtonListBinding
import com.dalnetix.lily.live.ui.settings.LanguageActivity
import com.appodeal.ads.ext.JsonObjectBuilder

internal class SettingsValueAction(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val activity = target as LanguageActivity
                val option = arg as LanguageOption
                // Select the tapped option; enable Apply only when it differs from the applied value.
                val value = option.value
                val state = activity.adapter
                if (value != state.selectedValue) {
                    val previous = state.selectedValue
                    state.selectedValue = value
                    // Redraws the previously selected row and the newly selected one, so only the
                    // new row shows as checked. The values are compared first, so tapping the
                    // current row redraws nothing.
                    state.notifyItemChanged(state.indexOfValue(previous))
                    state.notifyItemChanged(state.indexOfValue(value))
                }
                (activity.binding as ImageButtonListBinding).backButton.isEnabled = value != activity.appliedValue
                return
            }

            else -> {
                target as com.appodeal.ads.networking.binders.ModuleInfo
                arg as JsonObjectBuilder
                with(arg) {
                    "ver".hasValue(target.adapterVersion)
                    "sdk".hasValue(target.adapterSdkVersion)
                }
                return
            }
        }
    }
}
