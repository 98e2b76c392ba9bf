/*
 * Maps device locales onto a fixed list of supported language codes plus a special "global" entry,
 * and builds labels and capped selections for them; every real code has one country, with ta, te,
 * mr and hi all sharing IN.
 */
package app.discover4

import android.content.Context
import com.dalnetix.lily.live.R
import java.util.Locale

object LanguageCodes {

    val SUPPORTED_LANGUAGES = listOf(
        "global", "en", "vi", "es", "pt", "pt-BR",
        "id", "th", "ko", "ja",
        "zh", "zh-TW",
        "ar", "hi", "bn", "ur",
        "tr", "ru", "uk", "de", "fr", "it", "pl", "nl", "sv",
        "ro", "cs", "hu", "el", "he", "fa",
        "ms", "fil",
        "km", "lo", "my",
        "ta", "te", "mr",
        "sw", "ne", "si", "kk"
    )

    val POPULAR_LANGUAGES = listOf(
        "en", "vi", "es", "pt", "id", "th", "ko", "ja", "ar"
    )

    // Language code → country code
    val COUNTRY_BY_LANGUAGE: Map<String, String> = mapOf(
        "en" to "US",
        "vi" to "VN",
        "es" to "ES",
        "pt" to "PT",
        "pt-BR" to "BR",
        "id" to "ID",
        "th" to "TH",
        "ko" to "KR",
        "ja" to "JP",
        "zh" to "CN",
        "zh-TW" to "TW",
        "ar" to "SA",
        "hi" to "IN",
        "bn" to "BD",
        "ur" to "PK",
        "tr" to "TR",
        "ru" to "RU",
        "uk" to "UA",
        "de" to "DE",
        "fr" to "FR",
        "it" to "IT",
        "pl" to "PL",
        "nl" to "NL",
        "sv" to "SE",
        "ro" to "RO",
        "cs" to "CZ",
        "hu" to "HU",
        "el" to "GR",
        "he" to "IL",
        "fa" to "IR",
        "ms" to "MY",
        "fil" to "PH",
        "km" to "KH",
        "lo" to "LA",
        "my" to "MM",
        "ta" to "IN",
        "te" to "IN",
        "mr" to "IN",
        "sw" to "KE",
        "ne" to "NP",
        "si" to "LK",
        "kk" to "KZ"
    )

    fun resolveLanguageCode(locale: Locale): String {
        // The older codes in, iw and tl are renamed to id, he and fil so they match the list.
        val lang = when (locale.language) {
            "in" -> "id"
            "iw" -> "he"
            "tl" -> "fil"
            else -> locale.language
        }
        // Language plus region is tried first, so Brazilian Portuguese gives "pt-BR"; Hong Kong or
        // Macau Chinese folds into "zh-TW", then the bare language is tried ("fr-CA" gives "fr"),
        // and anything else gives "en".
        val full = "$lang-${locale.country}"
        if (SUPPORTED_LANGUAGES.contains(full)) return full
        if (lang == "zh" && locale.country in setOf("TW", "HK", "MO")) return "zh-TW"
        if (SUPPORTED_LANGUAGES.contains(lang)) return lang
        return "en"
    }

    fun getDisplayName(context: Context, code: String): String {
        // "global" has no locale, so its name comes from app resources.
        if (code == "global") return context.getString(R.string.discover_lang_global)
        val locale = Locale.forLanguageTag(code)
        // Each language is named in its own language, with its first letter title-cased for that
        // locale.
        return locale.getDisplayName(locale).replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(locale) else it.toString()
        }
    }

    fun getLabelWithIcon(context: Context, code: String): String {
        val isGlobal = code == "global"
        val name = getDisplayName(context, code)
        return if (isGlobal) "🌐 $name" else name
    }

    /**
     * Drops duplicates and caps a non-empty result at ten, appending "global" after the first nine
     * when absent: twelve codes without global give nine plus global.
     */
    fun limitSelection(selected: List<String>): List<String> {
        val distinct = selected.distinct()
        if (distinct.isEmpty()) return distinct.take(10)
        return if (distinct.contains("global")) distinct.take(10)
        else distinct.take(9) + "global"
    }
}
