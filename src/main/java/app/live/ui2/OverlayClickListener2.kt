/*
 * Handles clicks on the text overlay panel's buttons. Id 0 only hides the keyboard. Any other id
 * reads the panel's current choices (category, text, size, position and color) and passes them to
 * the panel's image or text callback, then hides the keyboard.
 */
package app.live.ui2

import android.view.View
import com.dalnetix.lily.live.model.TextOverlayModel

class OverlayClickListener2(
    private val builder: TextOverlayPanel,
    private val actionId: Int
) : View.OnClickListener {




    override fun onClick(widget: View) {

        when (actionId) {
            0 -> {
                builder.hideKeyboard()

            }
            else -> {
                val s = builder
                val editText = s.textInput

                val selectedCategory = s.selectedIndex

                when (selectedCategory) {
                    // Category 2 is the image overlay; it sends the raw position code and the
                    // scale picked by the size index instead of building a text model.
                    2 -> {
                        // Image overlay — apply image
                        val imageListener = s.onApplyImage
                        // Pass current position and size index to callback
                        if (imageListener != null) {
                            imageListener.invoke(s.selectedPosition, TextOverlayPanel.imageScales.get(s.selectedSizeIndex))
                        }
                    }

                    else -> {

                        // Text overlay apply
                        if (selectedCategory == 0 && editText.text.isNullOrBlank()) {
                            // Returning here skips hideKeyboard, so an empty or blank text entry
                            // in category 0 leaves the keyboard open.
                            return
                        }

                        val textListener = s.onApply
                        if (textListener != null) {

                            val text = editText.text.toString()
                            val fontSizes = TextOverlayPanel.fontSizes
                            val indexOfFontSize = s.selectedSizeIndex
                            // An index outside fontSizes falls back to 60, for example -1 gives
                            // 60. A valid index takes that entry truncated to an Int.
                            val textSize = (if (indexOfFontSize >= 0 && indexOfFontSize < fontSizes.size) fontSizes[indexOfFontSize] else 60 ).toInt()
                            // "TR" maps to "Top-Right" and "BL" to "Bottom-Left"; any other code,
                            // null included, maps to "Top-Left".
                            val position = if (s.selectedPosition == "TR") "Top-Right" else if (s.selectedPosition == "BL") "Bottom-Left" else "Top-Left"
                            // The timestamp is set only for category 1 (the timer), and the scrolling only
                            // for category 0 when the panel is dirty. The speed is always 120.
                            textListener.invoke(
                                TextOverlayModel(
                                    text = text,
                                    size = textSize,
                                    position = position,
                                    color = s.selectedColorIndex,
                                    isTimestamp = selectedCategory == 1,
                                    isAnimated = selectedCategory == 0 && s.dirty,
                                    animationSpeed = 120f
                                )
                            )
                        }
                    }
                }
                // The keyboard is hidden after any apply branch, including when the matching
                // callback is null.
                s.hideKeyboard()
            }
        }
    }
}
