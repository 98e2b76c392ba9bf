package com.dalnetix.lily.live.ui.settings

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.preference.Preference
import languages.languageOptions
import localization.currentLanguage

class LanguagePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Preference(context, attrs) {

    init {
        // Nothing is stored by this preference; the value comes from the app's locales and the
        // click opens LanguageActivity.
        isPersistent = false
        intent = Intent(
            context,
            LanguageActivity::class.java
        )
    }

    override fun onAttached() {
        super.onAttached()
        val context = context
        val options = languageOptions(context.resources)
        val currentValue = currentLanguage(
            options.map { it.value })
        // Summary is recomputed on each attach; if no option matches the resolved value it becomes
        // null.
        summary = options.find { it.value == currentValue }?.name
    }
}
