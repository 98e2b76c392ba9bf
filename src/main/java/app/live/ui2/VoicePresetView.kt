package app.live.ui2

import android.content.Context
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import app.voice.AudioPreset
import com.dalnetix.lily.live.R

/**
 * The voice changer's controls, shown in the service's voice panel: one row per voice preset, the
 * effect's strength, the noise filter and noise gate switches and the monitor switch (hidden until
 * setMonitorVisible). Each change is handed to its callback; applyState shows saved settings
 * without calling them.
 */
class VoicePresetView(context: Context) : LinearLayout(context) {

    var onPresetSelected: ((String) -> Unit)? = null
    var onIntensityChanged: ((Int) -> Unit)? = null
    var onNoiseFilterToggled: ((Boolean) -> Unit)? = null
    var onNoiseGateToggled: ((Boolean) -> Unit)? = null
    var onMonitorToggled: ((Boolean) -> Unit)? = null

    /** The preset rows, keyed by the preset's name. */
    val presetRows = LinkedHashMap<String, TextView>()
    val intensityBar = SeekBar(context).apply { max = 100 }
    val noiseFilterSwitch = Switch(context).apply { setText(R.string.voice_noise_filter) }
    val noiseGateSwitch = Switch(context).apply { setText(R.string.voice_noise_gate) }
    val monitorSwitch = Switch(context).apply { setText(R.string.voice_monitor) }

    /** True while applyState sets the controls, so that their listeners stay quiet. */
    private var applying = false

    init {
        orientation = VERTICAL
        for (preset in AudioPreset.values()) {
            val row = TextView(context).apply {
                text = preset.name
                setPadding(24, 16, 24, 16)
                setOnClickListener { selectPreset(preset.name); onPresetSelected?.invoke(preset.name) }
            }
            presetRows[preset.name] = row
            addView(row)
        }
        addView(intensityBar)
        addView(noiseFilterSwitch)
        addView(noiseGateSwitch)
        addView(monitorSwitch)
        intensityBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!applying) onIntensityChanged?.invoke(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) = Unit

            override fun onStopTrackingTouch(bar: SeekBar) = Unit
        })
        noiseFilterSwitch.setOnCheckedChangeListener { _, on -> if (!applying) onNoiseFilterToggled?.invoke(on) }
        noiseGateSwitch.setOnCheckedChangeListener { _, on -> if (!applying) onNoiseGateToggled?.invoke(on) }
        monitorSwitch.setOnCheckedChangeListener { _, on -> if (!applying) onMonitorToggled?.invoke(on) }
    }

    /** Marks the row of the preset named key as the chosen one. */
    fun selectPreset(key: String) {
        for ((name, row) in presetRows) row.isSelected = name == key
    }

    fun setMonitorVisible(visible: Boolean) {
        monitorSwitch.visibility = if (visible) VISIBLE else GONE
    }

    /** Shows the monitor as running or stopped, without calling onMonitorToggled. */
    fun setMonitorState(on: Boolean) {
        applying = true
        monitorSwitch.isChecked = on
        applying = false
    }

    /** Shows the saved settings: the preset, the strength and the two noise switches. */
    fun applyState(preset: AudioPreset, intensity: Int, noiseFilter: Boolean, noiseGate: Boolean) {
        applying = true
        selectPreset(preset.name)
        intensityBar.progress = intensity
        noiseFilterSwitch.isChecked = noiseFilter
        noiseGateSwitch.isChecked = noiseGate
        applying = false
    }
}
