/*
 * Reconfigures a TextOverlayPanel when invoked with a flag. It first closes the flash and overlay
 * panels through CameraLiveActivity helpers. Then it sets the title and the visibility of the
 * input, color scroll and image preview. It moves the scroll chip into the row that suits the
 * screen orientation, clears the text and shows the panel.
 */
package app.live.ui2

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatImageView
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

class OverlayModeSwitch(val controls: TextOverlayPanel, val activity: CameraLiveActivity, val activeDrawable: Drawable, val preview: AppCompatImageView, val inactiveDrawable: Drawable, val tabContainer : LinearLayout, val imageDrawable : Drawable, val flagRef : Ref.BooleanRef, val overlayView : View, val overlayContainer : LinearLayout) : (Boolean) -> Unit
{
    override fun invoke(isScoreboard: Boolean)
    {
        // true gives mode 1, shown as "Timer", and false gives mode 0, shown as "Add Text".
        val mode = if (isScoreboard) 1 else 0

        CameraLiveActivity.applyFlashPanelState(activity, activeDrawable, preview, inactiveDrawable, tabContainer, false)
        CameraLiveActivity.toggleOverlayPanel(activity,imageDrawable,flagRef,overlayView,overlayContainer,false)


        val labels = TextOverlayPanel.positionNames
        val builder = controls
        val imagePreview = builder.imagePreview
        val overlayInput = builder.textInput
        val imageRow = builder.imageRow
        val scrollButton = builder.scrollButton
        // selectedIndex is set before the position-row check below reads it.
        builder.selectedIndex = mode
        builder.titleView.setText(when (mode) {
            1 -> "Timer"
            2 -> "Image overlay"
            else -> "Add Text"
        })

// Adjust visibility based on mode
        overlayInput.setVisibility(if (mode == 0) 0 else 8)
        // 0 and 8 are View.VISIBLE and View.GONE, so the text input above shows only in mode 0 and
        // the color scroll hides only in mode 2.
        builder.colorScroll.setVisibility(if (mode == 2) 8 else 0)
        imagePreview.setVisibility(if (mode == 2) 0 else 8)

// Reset state
        builder.dirty = false
        // The chip is detached from its current parent before being added again, since
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent.
        scrollButton.setBackground(builder.makeBackground(false))
        (scrollButton.parent as? ViewGroup)?.removeView(scrollButton)
        imageRow.removeAllViews()

        val isLandscape = builder.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // dirty was cleared above, so the row shows unless mode is 0 and dirty has been set again
        // since.
        builder.positionRow.setVisibility(if (builder.selectedIndex != 0 || !builder.dirty) 0 else 8)

// Configure for specific modes
        when (mode) {
            0 -> {
                // In landscape the chip joins controlsRow and imageRow is hidden; in portrait it
                // is appended to imageRow, which is shown.
                if (isLandscape) {
                    // Index 1 puts the chip after controlsRow's first child, and addView throws
                    // IndexOutOfBoundsException if that row has no children.
                    builder.controlsRow.addView(scrollButton, 1, builder.createChipParams())
                    imageRow.setVisibility(View.GONE)
                } else {
                    imageRow.addView(scrollButton, builder.createChipParams())
                    imageRow.setVisibility(View.VISIBLE)
                }
            }

            2 -> {
                // Drops any previously shown bitmap.
                imagePreview.setImageBitmap(null)
                imageRow.setVisibility(View.GONE)
            }

            else -> {
                imageRow.setVisibility(View.GONE)
            }
        }

        // The text is cleared in every mode, after the chip has been placed.
        overlayInput.setText("")

        if(mode == 0)
        {

            // Show the input field and request focus/keyboard
            controls.visibility = View.VISIBLE
            // Only mode 0 takes focus and asks for the soft keyboard, and the as? cast skips the
            // keyboard if the service is not an InputMethodManager.
            overlayInput.requestFocus()
            (controls.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(overlayInput, InputMethodManager.SHOW_IMPLICIT)

        }else   {
            controls.visibility = View.VISIBLE
        }
    }
}
