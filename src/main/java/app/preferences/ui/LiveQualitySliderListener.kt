/*
 * Tells the live-quality screen that settings changed once the finger lifts off the slider. A drag
 * is therefore reported once instead of for every value it passes, and the start of a touch does
 * nothing.
 */
package app.preferences.ui

import com.dalnetix.lily.live.ui.settings.LiveQualityActivity
import com.google.android.material.slider.Slider

internal class LiveQualitySliderListener(
    private val activity: LiveQualityActivity,
) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
        // Nothing to do when tracking starts.
    }

    override fun onStopTrackingTouch(slider: Slider) {
        activity.reportSettingsChanged()
    }
}
