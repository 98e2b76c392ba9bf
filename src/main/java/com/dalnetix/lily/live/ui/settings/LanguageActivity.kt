/*
 * Shows a list of language options with one selected, starting from a choice saved across
 * recreation or else the language in effect now. initViews builds the options, works out the
 * applied language and hands both to the adapter. The adapter's selectedValue is then read back
 * for the back button state, the first scroll position and the saved state.
 */
package com.dalnetix.lily.live.ui.settings

import analytics.Analytics
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import app.binding.ImageButtonListBinding
import app.live.ui.OptionListAdapter
import app.preferences.ui.LanguageBindingInflater
import app.preferences.ui.LanguageClickListener
import ads.CallbackDispatcher
import app.preferences.ui.LanguageOption
import app.preferences.ui.SettingsValueAction
import com.dalnetix.lily.live.base.BaseActivity
import languages.languageOptions
import localization.currentLanguage

class LanguageActivity : BaseActivity<ImageButtonListBinding>(LanguageBindingInflater) {

    private var pickedValue: String? = null

    private lateinit var options: ArrayList<LanguageOption>
    internal lateinit var adapter: OptionListAdapter
    internal lateinit var appliedValue: String

    override fun onCreate(savedInstanceState: Bundle?) {
        // Null on first launch; it is restored before super.onCreate runs.
        pickedValue = savedInstanceState?.getString("picked")
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        Analytics.logScreen(this, "Language")

        options = languageOptions(resources)
        appliedValue = currentLanguage(options.map { it.value })

        // A saved pick is used only while it still matches an option, so a saved value missing
        // from the list falls back to appliedValue.
        val initialValue = pickedValue
            ?.takeIf { candidate -> options.any { it.value == candidate } }
            ?: appliedValue

        adapter = OptionListAdapter(
            options,
            initialValue,
            SettingsValueAction(this, 0),
        )

        binding.apply {
            recyclerView.adapter = adapter

            moreButton.setOnClickListener(LanguageClickListener(this@LanguageActivity, 0))
            backButton.setOnClickListener(LanguageClickListener(this@LanguageActivity, 1))

            // The back button is enabled only while the selection differs from the language now
            // applied.
            backButton.isEnabled = adapter.selectedValue != appliedValue
            val defaultIndex = adapter.indexOfValue(adapter.selectedValue)
            // A negative index means the selection was not found, so the list scrolls to
            // DEFAULT_INDEX, the top.
            recyclerView.scrollToPosition(if (defaultIndex < 0) DEFAULT_INDEX else defaultIndex)

            WindowCompat.setDecorFitsSystemWindows(window, false)

            ViewCompat.setOnApplyWindowInsetsListener(
                root,
                CallbackDispatcher(
                    this@LanguageActivity,
                    recyclerView.paddingBottom,
                    10,
                ),
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The selection is stored under the same "picked" key that onCreate reads, so a choice not
        // yet applied survives recreation.
        outState.putString("picked", adapter.selectedValue)
    }

    private companion object {
        const val DEFAULT_INDEX = 0
    }
}
