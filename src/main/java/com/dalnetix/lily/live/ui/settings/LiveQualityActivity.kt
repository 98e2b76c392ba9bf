/*
 * Shows and edits the live streaming quality setting through four option rows, a bitrate slider
 * over a safe-zone rail, an ABR switch and a data-use note. initViews reads the resolution and
 * setting from SettingsStore, fills each row and wires the listeners. Every later change goes
 * through applySetting, which stores the new setting and calls refreshControls. refreshControls
 * redraws selection, slider, labels and note from the single setting field, so that field is the
 * one source the screen reads from.
 */
package com.dalnetix.lily.live.ui.settings

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding

import analytics.Analytics

import colors.ColorResolver

import com.dalnetix.lily.live.R
import com.google.android.material.slider.Slider

import androidx.core.view.ViewCompat

import app.binding.LiveQualityBinding
import app.binding.PillItemBinding
import app.preferences.ui.LiveQualityClickListener
import app.preferences.ui.LiveQualitySliderListener


import androidx.core.math.MathUtils

import app.streaming.SettingsStore

import app.live.jobs.LiveQualitySetting
import app.live.jobs.QualityMode
import app.live.jobs.QualityPlanner
import app.live.jobs.QualityText
import app.live.jobs.SafeState

import systembars.statusBarTranslucent

// The injector switch (app.live.audio.ActivityInjector, its default case) sets sharedPreferencesImp.
class LiveQualityActivity : Hilt_LiveQualityActivity<LiveQualityBinding>() {

    lateinit var sharedPreferencesImp: SettingsStore

    /**
     * In-memory copy of the stored setting; only applySetting replaces it, and it writes the store
     * at the same time.
     */
    lateinit var setting: LiveQualitySetting
    /**
     * Read once in initViews and not reloaded, so every label and range on this screen uses the
     * resolution as it was when the screen opened.
     */
    lateinit var resolution: String

    /**
     * Order matters: resolution and setting must be loaded before bindOption and refreshControls
     * read them, and the slider range must be set before refreshControls writes a slider value.
     */
    override fun initViews() {
        Analytics.logScreen(this, "LiveQuality")
        resolution = sharedPreferencesImp.resolution
        setting = sharedPreferencesImp.liveQuality

        with(binding) {
            back.setOnClickListener(LiveQualityClickListener(this@LiveQualityActivity, 0))

            // The resolution inside the context line is shown in bold.
            val contextString = getString(R.string.live_quality_context, resolution)
            // indexOf finds the first occurrence; if the formatted string does not contain the
            // resolution (-1), the text is shown without bold.
            val boldStart = contextString.indexOf(resolution)
            contextHint.text = if (boldStart >= 0) {
                SpannableString(contextString).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD), boldStart, boldStart + resolution.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            } else {
                contextString
            }

            // The binding numbers do not follow the mode order; refreshControls uses this same
            // row-to-mode mapping and must be kept in step with it.
            bindOption(pillItemBinding, QualityMode.AUTO)
            bindOption(pillItemBinding4, QualityMode.SMOOTH)
            bindOption(pillItemBinding3, QualityMode.SHARP)
            bindOption(pillItemBinding2, QualityMode.CUSTOM)
            // The Custom row hosts the slider directly, so it drops the pill background.
            pillItemBinding2.root.background = null

            // Fixed slider range; the rail behind it marks the safe zone of the current resolution.
            val safe = QualityPlanner.presetFor(resolution).safeRange
            // Slider and rail share the same bounds, so a value maps to the same horizontal
            // position on both.
            val sliderFloor = 300
            val sliderCeil = 6000
            slider.valueFrom = sliderFloor.toFloat()
            slider.valueTo = sliderCeil.toFloat()
            rail.min = sliderFloor.toFloat()
            rail.max = sliderCeil.toFloat()
            rail.safeMin = safe.first.toFloat()
            rail.safeMax = safe.last.toFloat()
            rail.invalidate()
            // Posted so it runs after the slider is laid out; the rail then uses the slider's
            // track side padding as its inset.
            slider.post { rail.inset = slider.trackSidePadding }
            legendMin.text = sliderFloor.toString()
            legendMax.text = sliderCeil.toString()
            safeRange.text = getString(
                R.string.live_quality_safe_range, resolution, safe.first, safe.last)

            // Only user drags write back; programmatic updates from refreshControls arrive with
            // fromUser false. A drag changes customKbps and turns ABR off but keeps the current
            // mode.
            slider.addOnChangeListener { _, value, fromUser ->
                if (fromUser) applySetting(
                    setting.copy(customKbps = value.toInt(), customAbr = false),
                    report = false,
                )
            }
            slider.addOnSliderTouchListener(LiveQualitySliderListener(this@LiveQualityActivity))

            // Tapping the row toggles the switch, which fires the checked-change listener below,
            // so both paths share one handler.
            abrRow.setOnClickListener { abrSwitch.toggle() }
            abrSwitch.setOnCheckedChangeListener { _, checked ->
                reportSettingsChanged()
                // Only customAbr changes; mode and customKbps are kept.
                applySetting(setting.copy(customAbr = checked), report = false)
            }
            // Reset goes back to the defaults (Auto) and reports at once.
            reset.setOnClickListener(LiveQualityClickListener(this@LiveQualityActivity, 1))

            // First full redraw from the loaded setting, after the slider range is in place.
            refreshControls()
            window.statusBarTranslucent(false)
            // Keeps the original bottom padding and adds the navigation bar inset on top of it.
            val paddingBottom = scroll.paddingBottom
            // The insets are returned rather than consumed, so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                scroll.updatePadding(bottom = paddingBottom + navigationBars.bottom)
                insets
            }
        }
    }

    fun bindOption(option: PillItemBinding, mode: QualityMode) {
        // Data use is worked out from the top of the mode's kbps range at the current resolution.
        val highGb = QualityText.gbPerHour(this, QualityPlanner.rangeFor(mode, resolution).maxKbps)

        with(option) {
            titleText.setText(QualityText.modeTitle(mode))
            when (mode) {
                QualityMode.AUTO -> {
                    tagText.visibility = View.VISIBLE
                    descriptionText.setText(R.string.live_quality_auto_desc)
                    pillDataText.text = getString(R.string.live_quality_gb_hour_up_to, highGb)
                    pillHintText.setText(R.string.live_quality_auto_tag)
                }
                QualityMode.SMOOTH -> {
                    descriptionText.setText(R.string.live_quality_smooth_desc)
                    pillDataText.text = getString(R.string.live_quality_gb_hour, highGb)
                    pillHintText.setText(R.string.live_quality_smooth_tag)
                }
                QualityMode.SHARP -> {
                    // The Sharp tag needs a headroom figure, so a plan is built from a setting
                    // that gives only the Sharp mode.
                    val sharpPlan = QualityPlanner.buildPlan(LiveQualitySetting(mode = mode), resolution, false)
                    descriptionText.setText(R.string.live_quality_sharp_desc)
                    pillDataText.text = getString(R.string.live_quality_gb_hour, highGb)
                    pillHintText.text = getString(
                        R.string.live_quality_sharp_tag,
                        QualityText.kbps(this@LiveQualityActivity, QualityPlanner.headroomKbps(sharpPlan)),
                    )
                }
                QualityMode.CUSTOM -> descriptionText.setText(R.string.live_quality_custom_desc)
            }
            // Tapping a row builds a setting with only the mode given, so customKbps and customAbr
            // return to the constructor defaults. Tapping the already selected preset gives an
            // equal setting, which applySetting does not store again.
            root.setOnClickListener { applySetting(LiveQualitySetting(mode = mode), report = true) }
        }
    }

    fun reportSettingsChanged() {
        // Presets report their key; Custom reports the resolved bitrate and ABR flag, e.g. 2500
        // kbps with ABR on gives "custom_2500_abr".
        val value = if (setting.mode != QualityMode.CUSTOM) setting.mode.key
        else "custom_${QualityPlanner.resolveMaxKbps(setting.customKbps, resolution)}_${if (setting.customAbr) "abr" else "fixed"}"
        Analytics.logEvent(this, "settings_changed", "setting" to "live_quality", "value" to value)
    }

    fun refreshControls() {
        with(binding) {
            val currentMode = setting.mode
            pillItemBinding.root.isSelected = currentMode == QualityMode.AUTO
            pillItemBinding4.root.isSelected = currentMode == QualityMode.SMOOTH
            pillItemBinding3.root.isSelected = currentMode == QualityMode.SHARP
            val customSelected = currentMode == QualityMode.CUSTOM
            customCard.isSelected = customSelected
            pillItemBinding2.root.isSelected = customSelected
            customBody.isVisible = customSelected

            // Mirror the bitrate even when Auto/Smooth/Sharp is active.
            val streamedKbps = QualityPlanner.resolveMaxKbps(setting.customKbps, resolution)
            // Snap to the nearest 100 kbps step of the 300..6000 slider range.
            val sliderValue = (MathUtils.clamp(streamedKbps, 300, 6000) - 250) / 100 * 100 + 300
            // Only written when it differs; a programmatic set reaches the change listener with
            // fromUser false and so stores nothing.
            if (slider.value.toInt() != sliderValue) slider.value = sliderValue.toFloat()
            kbps.text = getString(R.string.live_quality_kbps, streamedKbps)
            with(pillItemBinding2) {
                pillDataText.text = getString(R.string.live_quality_gb_hour, QualityText.gbPerHour(this@LiveQualityActivity, streamedKbps))
                pillHintText.text = getString(R.string.live_quality_kbps, streamedKbps)
            }

            val vals = QualityText.gbPerHour(this@LiveQualityActivity, streamedKbps)
            val safe = QualityPlanner.presetFor(resolution).safeRange
            // Both bounds count as safe: with a safe range of 1500..4000, 1499 is TOO_LOW, 1500
            // and 4000 are SAFE and 4001 is TOO_HIGH.
            val state = QualityPlanner.presetFor(resolution).safeRange.let { range ->
                when {
                    streamedKbps < range.first -> SafeState.TOO_LOW
                    streamedKbps > range.last -> SafeState.TOO_HIGH
                    else -> SafeState.SAFE
                }
            }
            with(note) {
                text = when (state) {
                    SafeState.TOO_LOW -> getString(R.string.live_quality_note_low, vals, resolution, safe.first)
                    SafeState.SAFE -> getString(R.string.live_quality_note_ok, vals, resolution)
                    SafeState.TOO_HIGH -> getString(R.string.live_quality_note_high, vals, resolution, safe.last)
                }
                val ok = state == SafeState.SAFE
                setBackgroundResource(if (ok) R.drawable.bg_lq_note_ok else R.drawable.bg_lq_note_warn)
                setTextColor(ColorResolver.getColor(this@LiveQualityActivity, if (ok) R.color.lq_ok else R.color.lq_warn))
            }

            // Setting isChecked fires the listener wired in initViews, so it is only written when
            // the switch and the setting disagree.
            if (abrSwitch.isChecked != setting.customAbr) abrSwitch.isChecked = setting.customAbr
            abrWarning.isVisible = !setting.customAbr
        }
    }

    fun applySetting(newSetting: LiveQualitySetting, report: Boolean) {
        // An unchanged setting only redraws: nothing is stored or reported.
        if (newSetting == setting) { refreshControls(); return }
        setting = newSetting
        // Stored before reporting and redrawing, so the store already holds the new value when the
        // screen updates.
        sharedPreferencesImp.setLiveQuality(newSetting)
        if (report) reportSettingsChanged()
        refreshControls()
    }

    companion object {
        /**
         * Used by LiveQualityPreference as the intent for its settings row.
         */
        fun newIntent(context: Context): Intent = Intent(context, LiveQualityActivity::class.java)
    }
}
