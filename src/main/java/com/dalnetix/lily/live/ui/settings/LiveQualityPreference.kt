package com.dalnetix.lily.live.ui.settings

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.Preference

import com.dalnetix.lily.live.R

import io.bidmachine.g2_2

import preference.PreferenceHolder
import preference.PreferenceUtils

import app.live.jobs.LiveQualitySetting
import app.live.jobs.QualityMode

/**
 * Settings row that opens [LiveQualityActivity]. Its value text summarises the stored live
 * quality setting for the current resolution.
 */
class LiveQualityPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Preference(context, attrs) {
    /**
     * The listener runs on any change to default preferences, not only live quality keys.
     */
    @JvmField
    val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        refreshSummary()
    }

    @JvmField
    var summaryText: String? = null

    init {
        s = false
        G = R.layout.pref_widget_value_chevron
        n = LiveQualityActivity.newIntent(context)
    }

    fun refreshSummary() {
        val appContext = context
        val preferences = PreferenceUtils.getDefaultSharedPreferences(appContext)
        // These defaults must match what the screen stores. An unknown or missing mode key falls
        // back to AUTO, and a missing ABR flag means on.
        val modeKey = preferences.getString("live_quality_mode", null)
        val setting = LiveQualitySetting(
            mode = QualityMode.values().firstOrNull { it.prefKey == modeKey } ?: QualityMode.AUTO,
            customKbps = preferences.getInt("live_quality_custom_kbps", 0),
            customAbr = preferences.getBoolean("live_quality_custom_abr", true),
        )
        // A stored null still falls back to 720p.
        val resolution = preferences.getString("KEY_RESOLUTION", "720p") ?: "720p"
        y(appContext.getString(
            when (setting.mode) {
                QualityMode.AUTO -> R.string.live_quality_row_summary_auto
                QualityMode.SMOOTH -> R.string.live_quality_row_summary_smooth
                QualityMode.SHARP -> R.string.live_quality_row_summary_sharp
                QualityMode.CUSTOM -> R.string.live_quality_row_summary_custom
            }
        ))
        // The summary is cached and then applied to the value view on the next bind.
        summaryText = g2_2.S(appContext, setting, resolution)
        i()
    }

    /**
     * Registered here and unregistered in o(), so the summary only refreshes while this pair is
     * active.
     */
    override fun k() {
        super.k()
        PreferenceUtils.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(preferenceListener)
        refreshSummary()
    }

    override fun m(holder: PreferenceHolder) {
        super.m(holder)
        (holder.findViewById(R.id.prefValue) as? TextView)?.text = summaryText
    }

    /**
     * Unregistered before the super call, pairing with the registration in k().
     */
    override fun o() {
        PreferenceUtils.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(preferenceListener)
        super.o()
    }
}
