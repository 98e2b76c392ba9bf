package app.live.ui2

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.discover2.SwitchClickListener
import app.voice.AudioPreset
import com.dalnetix.lily.live.R

/**
 * The voice changer's controls, shown in the service's voice panel: one row per voice preset, the
 * effect's strength, the noise filter and noise gate chips and the monitor chip (hidden until
 * setMonitorVisible). A chip's tap flips its flag and redraws it (ToggleBackgroundListener); each
 * change is handed to its callback; applyState shows saved settings without calling them.
 */
class VoicePresetView(context: Context) : LinearLayout(context) {

    @JvmField var presetListener: ((String) -> Unit)? = null
    var onIntensityChanged: ((Int) -> Unit)? = null
    @JvmField var noiseFilterListener: ((Boolean) -> Unit)? = null
    @JvmField var noiseGateListener: ((Boolean) -> Unit)? = null
    @JvmField var monitorListener: ((Boolean) -> Unit)? = null

    @JvmField var noiseFilterOn = false
    @JvmField var noiseGateOn = false
    @JvmField var monitorOn = false

    /** The preset rows, keyed by the preset's name. */
    val presetRows = LinkedHashMap<String, TextView>()
    val intensityBar = SeekBar(context).apply { max = 100 }
    @JvmField val noiseFilterView = chip(R.string.voice_noise_filter, 0)
    @JvmField val noiseGateView = chip(R.string.voice_noise_gate, 1)
    @JvmField val monitorView = chip(R.string.voice_monitor, 2)

    /** True while applyState sets the controls, so that their listeners stay quiet. */
    private var applying = false

    init {
        orientation = VERTICAL
        for (preset in AudioPreset.values()) {
            val row = TextView(context).apply {
                text = preset.name
                setPadding(24, 16, 24, 16)
                setOnClickListener(SwitchClickListener(21, this@VoicePresetView, EmojiReaction(preset.name)))
            }
            presetRows[preset.name] = row
            addView(row)
        }
        addView(intensityBar)
        addView(noiseFilterView)
        addView(noiseGateView)
        addView(monitorView)
        intensityBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!applying) onIntensityChanged?.invoke(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) = Unit

            override fun onStopTrackingTouch(bar: SeekBar) = Unit
        })
    }

    /** A toggle chip: [mode] is ToggleBackgroundListener's (0 noise filter, 1 noise gate, 2 monitor). */
    private fun chip(text: Int, mode: Int) = TextView(context).apply {
        setText(text)
        setPadding(24, 16, 24, 16)
        background = chipBackground(false)
        setOnClickListener(ToggleBackgroundListener(this@VoicePresetView, mode))
    }

    /** A chip's background: the accent colour while on, a plain grey while off. */
    fun chipBackground(on: Boolean): Drawable = chipBackground(context, on)

    /** The preset whose row is marked as the chosen one (a row's tap, SwitchClickListener kind 21, sets it). */
    var selectedPreset: String? = null

    /** Marks the row of the preset named key as the chosen one. */
    fun selectPreset(key: String) {
        selectedPreset = key
        updateSelection()
        refreshViews()
    }

    /** Marks the row of [selectedPreset]. */
    fun updateSelection() {
        for ((name, row) in presetRows) row.isSelected = name == selectedPreset
    }

    /** Redraws the preset rows: the chosen one on the accent colour. */
    fun refreshViews() {
        for (row in presetRows.values) row.background = if (row.isSelected) chipBackground(true) else null
    }

    fun setMonitorVisible(visible: Boolean) {
        monitorView.visibility = if (visible) VISIBLE else GONE
    }

    /** Shows the monitor as running or stopped, without calling monitorListener. */
    fun setMonitorState(on: Boolean) {
        monitorOn = on
        monitorView.background = chipBackground(on)
    }

    /** Shows the saved settings: the preset, the strength and the two noise switches. */
    fun applyState(preset: AudioPreset, intensity: Int, noiseFilter: Boolean, noiseGate: Boolean) {
        applying = true
        selectPreset(preset.name)
        intensityBar.progress = intensity
        noiseFilterOn = noiseFilter
        noiseFilterView.background = chipBackground(noiseFilter)
        noiseGateOn = noiseGate
        noiseGateView.background = chipBackground(noiseGate)
        applying = false
    }
}

/** The voice and music panels' toggle background: the accent colour while on, a plain grey while off. */
internal fun chipBackground(context: Context, on: Boolean): Drawable = GradientDrawable().apply {
    cornerRadius = 16f * context.resources.displayMetrics.density
    setColor(ContextCompat.getColor(context, if (on) R.color.voice_chip_on else R.color.voice_chip_off))
}
