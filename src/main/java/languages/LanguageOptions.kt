package languages

import android.content.res.Resources
import app.preferences.ui.LanguageOption
import com.dalnetix.lily.live.R

/**
 * The languages the app can be shown in, from its resources: an empty value stands for the system's
 * language. Flags are not drawn (0).
 */
internal fun languageOptions(resources: Resources): ArrayList<LanguageOption> {
    val names = resources.getStringArray(R.array.language_names)
    val values = resources.getStringArray(R.array.language_values)
    return ArrayList(values.indices.map { LanguageOption(names[it], 0, values[it]) })
}
