/*
 * Helpers for views and themes: resolving a color from a theme attribute or color resource,
 * reading dimensions and dialog text, and setting text colors and padding. setTextColors resolves
 * each attribute through resolveColor and treats transparent as unset. Helpers with a nullable
 * receiver return early on null.
 */
package app.ui5

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import colors.ColorResolver
import com.afollestad.materialdialogs.MaterialDialog

fun ViewGroup.dimenPx(@DimenRes resId: Int) = context.resources.getDimensionPixelSize(resId)
fun TextView?.setTextColors(
    context: Context,
    @AttrRes colorAttr: Int? = null,
    @AttrRes hintColorAttr: Int? = null
) {
    if (this == null || (colorAttr == null && hintColorAttr == null)) return
    // A color that resolves to transparent leaves the current one in place.
    colorAttr?.let {
        val color = context.resolveColor(attr = it)
        if (color != Color.TRANSPARENT) setTextColor(color)
    }
    hintColorAttr?.let {
        val color = context.resolveColor(attr = it)
        if (color != Color.TRANSPARENT) setHintTextColor(color)
    }
}
@ColorInt fun Context.resolveColor(
    @ColorRes res: Int? = null,
    @AttrRes attr: Int? = null,
    fallback: (() -> Int)? = null
): Int {
    // An attribute takes precedence over res; a missing or transparent theme value returns
    // fallback() when given, else transparent.
    return if (attr != null) {
        val a = theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            val color = a.getColor(0, Color.TRANSPARENT)
            if (color == Color.TRANSPARENT && fallback != null) fallback() else color
        } finally {
            // Runs even if reading throws, returning the TypedArray for reuse.
            a.recycle()
        }
    } else {
        ColorResolver.getColor(this, res ?: 0)
    }
}
fun MaterialDialog.resolveText(@StringRes res: Int? = null, @StringRes fallback: Int? = null): CharSequence? {
    // res is tried before fallback; a 0 id gives null, e.g. res 0 with fallback set.
    return (res ?: fallback)?.takeIf { it != 0 }?.let { context.resources.getText(it) }
}
/**
 * Defaults reuse the current padding, so setPaddings(top = 8) changes only the top.
 */
fun View?.setPaddings(
    left: Int = this?.paddingLeft ?: 0,
    top: Int = this?.paddingTop ?: 0,
    right: Int = this?.paddingRight ?: 0,
    bottom: Int = this?.paddingBottom ?: 0
) {
    if (this == null) return
    if (paddingLeft == left && paddingTop == top && paddingRight == right && paddingBottom == bottom) return
    setPadding(left, top, right, bottom)
}
