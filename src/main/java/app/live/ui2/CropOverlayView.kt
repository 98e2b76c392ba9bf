/*
 * Builds a full-screen layer for editing an overlay box, stacking a CropDrawView under a bottom
 * bar with Delete, a gesture hint and Done. setCropRect pushes the box's aspect, position, size
 * and selection into the draw view, shows the bar only when selected, notifies onSelectedChanged
 * and redraws. The bar's buttons are wired through CallbackInvoker with indices 0 and 1, and
 * window insets reach the bar through a listener set at the end of init.
 */
package app.live.ui2

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.adapters2.TaggedCallback
import app.effects.ActionClickListener2
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

/**
 * Full-screen editor layer: a [CropDrawView] filling the view and a bottom bar
 * with Delete and Done buttons that is shown only while the box is selected.
 */
class CropOverlayView(
    context: CameraLiveActivity,
) : FrameLayout(context) {
    /**
     * These callbacks are nullable and start unset; setCropRect calls onSelectedChanged through a
     * safe call, so it does nothing while null.
     */
    var onChange: ((Float, Float, Float, Float) -> Unit)? = null
    @JvmField
    var onDone: (() -> Unit)? = null
    @JvmField
    var onDelete: (() -> Unit)? = null
    var onSelectedChanged: ((Boolean) -> Unit)? = null
    var passThroughAt: ((Float, Float) -> Boolean)? = null
    var frameAspectProvider: (() -> Float)? = null
    val density: Float
    @JvmField
    val overlay: CropDrawView
    private val bottomBar: LinearLayout

    init {
        // Density is read first because every dp-to-pixel size below, and in createButton,
        // multiplies by it.
        this.density = getResources().getDisplayMetrics().density
        var overlay = CropDrawView(this, context)
        this.overlay = overlay
        // The draw view is added before the bottom bar, so the bar sits above it in drawing order
        // and gets touches first where they overlap.
        addView(overlay, LayoutParams(-1, -1))
        var linearLayout = LinearLayout(context)
        linearLayout.setOrientation(0)
        linearLayout.setGravity(16)
        var gradientDrawable = GradientDrawable()
        gradientDrawable.setCornerRadius(18.0f * density)
        gradientDrawable.setColor(Color.parseColor("#E6141414"))
        linearLayout.setBackground(gradientDrawable)
        // Pixel sizes truncate toward zero: with density 2.5, 14dp becomes 35 px and 10dp becomes
        // 25 px.
        var borderWidth = (14.0f * density).toInt()
        var borderWidth2 = (10.0f * density).toInt()
        linearLayout.setPadding(borderWidth, borderWidth2, borderWidth, borderWidth2)
        var btn = createButton("\ud83d\uddd1  Delete", false, CallbackInvoker(this, 0))
        var textView = TextView(context)
        textView.setText("Drag to move \u00b7 pinch/corner to resize \u00b7 \u21bb to rotate")
        textView.setTextColor(Color.parseColor("#B3FFFFFF"))
        textView.setTextSize(12.0f)
        textView.setGravity(17)
        var btn2 = createButton("Done", true, CallbackInvoker(this, 1))
        linearLayout.addView(btn)
        // A zero width with weight 1 makes the hint take all the space left between the two
        // buttons.
        linearLayout.addView(textView, LinearLayout.LayoutParams(0, -2, 1.0f))
        linearLayout.addView(btn2)
        this.bottomBar = linearLayout
        var gravity = LayoutParams(-1, -2).also {
            it.gravity = 80
            it.bottomMargin = (28.0f * this.density).toInt()
        }
        // The right margin copies the left, so the bar is inset equally on both sides.
        gravity.leftMargin = (12.0f * this.density).toInt()
        gravity.rightMargin = gravity.leftMargin
        addView(this.bottomBar, gravity)
        var helperWire2 = TaggedCallback(26, this.bottomBar, this)
        // The listener is built with the bar and this view, so insets delivered to this layer can
        // be applied to the bar.
        ViewCompat.setOnApplyWindowInsetsListener(this, helperWire2)
    }

    /** Updates the box; a non-positive aspect is replaced by 1. */
    fun setCropRect(aspect: Float, x: Float, y: Float, w: Float, h: Float, selected: Boolean) {
        // For example, an aspect of 0 or -1.5 becomes 1.0 before reaching the draw view.
        val aspect2: Float = if (aspect > 0.0f) aspect else 1.0f
        var diagram = this.overlay
        diagram.aspectRatio = aspect2
        diagram.boxX = x
        diagram.boxY = y
        diagram.boxWidth = w
        diagram.boxHeight = h
        diagram.updateSelection(selected)
        // 0 is VISIBLE and 8 is GONE, so a deselected box also frees the bar's space.
        bottomBar.setVisibility(if (selected) 0 else 8)
        onSelectedChanged?.invoke(selected)
        // The draw view is invalidated last, after all of its fields are set, so it redraws with
        // the complete new state.
        overlay.invalidate()
    }

    /** Create a compact flat pill button with the given label and action. */
    private fun createButton(label: String, primary: Boolean, onClick: () -> Unit): TextView {
        var textView = TextView(context)
        textView.setText(label)
        textView.setTextColor(-1)
        textView.setTextSize(14.0f)
        textView.setGravity(17)
        var borderWidth = (22.0f * density).toInt()
        var borderWidth2 = (10.0f * density).toInt()
        textView.setPadding(borderWidth, borderWidth2, borderWidth, borderWidth2)
        var gradientDrawable = GradientDrawable()
        gradientDrawable.setCornerRadius(12.0f * density)
        // The primary button gets a solid fill, and the other gets a faint fill with a 1dp
        // outline.
        if (primary) {
            gradientDrawable.setColor(Color.parseColor("#FF4D6D"))
        } else {
            gradientDrawable.setColor(Color.parseColor("#22FFFFFF"))
            gradientDrawable.setStroke((1.0f * density).toInt(), Color.parseColor("#55FFFFFF"))
        }
        textView.setBackground(gradientDrawable)
        textView.setOnClickListener(ActionClickListener2(onClick, 27))
        return textView
    }

    /**
     * Only the draw view is redrawn; the bottom bar is left as it is.
     */
    fun refresh() {
        overlay.invalidate()
    }
}
