/*
 * Holds a fixed color palette and builds styled Android views and backgrounds from it, keeping no
 * mutable state. Sizes are given in dp and converted to pixels by dpToPx with the passed context's
 * display metrics. createChip sets a chip's text and padding, then applyChipState sets its
 * background and text color; calling applyChipState again later restyles the same view.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.dalnetix.lily.live.R

internal object ViewStyles {
    val surfaceDeep = Color.parseColor("#1C191F")
    val surface = Color.parseColor("#2A262E")
    val surfaceRaised = Color.parseColor("#3A343F")
    val textPrimary = Color.parseColor("#F4EFE8")
    val textSecondary = Color.parseColor("#B9AFA5")
    val textMuted = Color.parseColor("#857A70")
    val accentOrange = Color.parseColor("#FF6A00")
    val accentPink = Color.parseColor("#FF2D78")
    val accentRed = Color.parseColor("#FF4D5A")

    // Falls back to the default bold typeface when the bundled font cannot be loaded.
    fun loadBoldFont(context: Context): Typeface = runCatching {
        ResourcesCompat.getFont(context, R.font.barlow_condensed_extrabold)
    }.getOrNull() ?: Typeface.DEFAULT_BOLD

    /**
     * The result is truncated, not rounded: 1dp at density 2.75 gives 2.75, which becomes 2 px.
     */
    fun dpToPx(dp: Float, context: Context): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        context.resources.displayMetrics,
    ).toInt()

    fun applyTouchFeedback(view: View) {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener(ClimbParentHost(0))
    }

    fun createTextView(context: Context, text: CharSequence, sizeSp: Float, color: Int, bold: Boolean) = TextView(context).apply {
        this.text = text
        setTextColor(color)
        textSize = sizeSp
        // Bold keeps the view's current typeface family and only changes its style; sizeSp is read
        // as scaled pixels.
        if (bold) setTypeface(typeface, Typeface.BOLD)
    }

    fun createRoundedBox(color: Int, radius: Float, strokeWidthPx: Int, strokeColor: Int) = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius
        // With a width of zero or less the box has no border, and strokeColor is ignored.
        if (strokeWidthPx > 0) {
            setStroke(strokeWidthPx, strokeColor)
        }
    }

    /**
     * Text from this helper is always bold.
     */
    fun createDefaultTextView(
        context: Context, text: String, sizeSp: Float = 12.5f, color: Int = textSecondary,
        gravity: Int = Gravity.TOP or Gravity.START,
    ): TextView = createTextView(context, text, sizeSp, color, bold = true).also { it.gravity = gravity }

    fun makeGradientBackground(radius: Float) = GradientDrawable(
        GradientDrawable.Orientation.TL_BR,
        intArrayOf(Color.parseColor("#FF8A00"), accentPink),
    ).apply {
        cornerRadius = radius
    }

    fun applyChipState(view: TextView, selected: Boolean) {
        val radius = dpToPx(99f, view.context).toFloat()
        // A new drawable is built on every call, so no two views share one background.
        view.background = if (selected) {
            makeGradientBackground(radius)
        } else {
            createRoundedBox(surface, radius, dpToPx(1f, view.context), surfaceRaised)
        }
        view.setTextColor(if (selected) Color.WHITE else textSecondary)
        // The selected flag is set together with the styling, so the view's state matches how it
        // looks.
        view.isSelected = selected
    }

    fun createChip(ctx: Context, label: String, active: Boolean): TextView = TextView(ctx).apply {
        text = label
        textSize = 13f
        gravity = Gravity.CENTER
        setTypeface(typeface, Typeface.BOLD)
        val horizontalPadding = dpToPx(12f, ctx)
        setPadding(horizontalPadding, dpToPx(7f, ctx), horizontalPadding, dpToPx(7f, ctx))
        // The starting style comes from applyChipState, so a new chip looks the same as one
        // switched to that state later.
        applyChipState(this, active)
    }

    /**
     * Wraps one color as a state list that gives that color in every state.
     */
    fun colorStateListOf(color: Int): ColorStateList = ColorStateList.valueOf(color)
}
