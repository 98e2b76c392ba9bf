package localization

import androidx.appcompat.app.AppCompatDelegate

/**
 * The language now applied to the app, as one of [codes]: the per-app locale's tag, or its language
 * alone; "" (the system's language) when none is set or it is not offered.
 */
fun currentLanguage(codes: List<String>): String {
    val locale = AppCompatDelegate.getApplicationLocales()[0] ?: return ""
    return codes.firstOrNull { it.isNotEmpty() && it == locale.toLanguageTag() }
        ?: codes.firstOrNull { it.isNotEmpty() && it == locale.language }
        ?: ""
}
