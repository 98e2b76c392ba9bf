/*
 * Settings row that summarises the live quality setting and opens LiveQualityActivity when tapped.
 * refreshSummary rebuilds the setting straight from the default SharedPreferences keys, sets the
 * mode summary and the value text, then calls notifyChanged. onBindViewHolder shows that value
 * text. A change listener registered only between onAttached and onDetached reruns refreshSummary
 * whenever any preference changes.
 */
package com.dalnetix.lily.live.ui.settings

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.Preference

import com.dalnetix.lily.live.R

import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder

import app.live.jobs.LiveQualitySetting
import app.live.jobs.QualityMode
import app.live.jobs.QualityText

/**
 * Settings row that opens [LiveQualityActivity]. Its value text summarises the stored live
 * quality setting for the current resolution.
 */
class LiveQualityPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Preference(context, attrs) {
    /**
     * Ignores which key changed, so any write to the default preferences rebuilds the summary.
     */
    @JvmField
    val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        refreshSummary()
    }

    /**
     * Null until the first refreshSummary; onBindViewHolder then shows no value text.
     */
    @JvmField
    var summaryText: String? = null

    init {
        // The row stores no value of its own; it only reads keys written elsewhere.
        isPersistent = false
        layoutResource = R.layout.pref_widget_value_chevron
        // With no click listener set, tapping the row starts this intent.
        intent = LiveQualityActivity.newIntent(context)
    }

    fun refreshSummary() {
        val appContext = context
        val preferences = PreferenceManager.getDefaultSharedPreferences(appContext)
        val modeKey = preferences.getString("live_quality_mode", null)
        val setting = LiveQualitySetting(
            mode = QualityMode.values().firstOrNull { it.key == modeKey } ?: QualityMode.AUTO,
            customKbps = preferences.getInt("live_quality_custom_kbps", 0),
            customAbr = preferences.getBoolean("live_quality_custom_abr", true),
        )
        // Falls back to "720p" both when the key is absent and when it holds null.
        val resolution = preferences.getString("KEY_RESOLUTION", "720p") ?: "720p"
        summary = (appContext.getString(
            when (setting.mode) {
                QualityMode.AUTO -> R.string.live_quality_row_summary_auto
                QualityMode.SMOOTH -> R.string.live_quality_row_summary_smooth
                QualityMode.SHARP -> R.string.live_quality_row_summary_sharp
                QualityMode.CUSTOM -> R.string.live_quality_row_summary_custom
            }
        ))
        summaryText = QualityText.summary(appContext, setting, resolution)
        // Causes the row to be bound again, so onBindViewHolder shows the new summaryText.
        notifyChanged()
    }

    /**
     * Registered here and unregistered in onDetached(), so the summary only refreshes while this pair is
     * active.
     */
    override fun onAttached() {
        super.onAttached()
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(preferenceListener)
        // Runs once at attach so the row has text before any preference changes.
        refreshSummary()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // If the layout has no prefValue TextView, the value text is skipped.
        super.onBindViewHolder(holder)
        (holder.findViewById(R.id.prefValue) as? TextView)?.text = summaryText
    }

    /**
     * Unregistered before the super call, pairing with the registration in onAttached().
     */
    override fun onDetached() {
        PreferenceManager.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(preferenceListener)
        super.onDetached()
    }
}
