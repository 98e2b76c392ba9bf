/*
 * Hands the slider's value to the callback when a touch ends; touch start does nothing.
 */
package app.callbacks2

import com.google.android.material.slider.Slider

class SliderTouchListener(val callback: (Float) -> Unit) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {}

    override fun onStopTrackingTouch(slider: Slider) {
        callback(slider.value)
    }
}
