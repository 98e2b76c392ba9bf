package widgets

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import kotlin.math.ceil

/** Icons of the floating menus' buttons. */
object Analytics {

    /**
     * Shows the icon [resId] on [view]; a non-empty [label] (the chat button's) is drawn beside the
     * icon, in white, and given as the button's description.
     */
    @JvmStatic
    fun setIcon(view: ImageView, resId: Int, label: String) {
        val icon = AppCompatResources.getDrawable(view.context, resId)
        if (label.isEmpty() || icon == null) {
            view.setImageResource(resId)
            view.contentDescription = null
            return
        }
        val density = view.resources.displayMetrics.density
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 12 * density
        }
        val iconWidth = icon.intrinsicWidth.coerceAtLeast(1)
        val height = icon.intrinsicHeight.coerceAtLeast(1)
        val gap = 4 * density
        val bitmap = Bitmap.createBitmap(ceil(iconWidth + gap + paint.measureText(label)).toInt(), height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        icon.setBounds(0, 0, iconWidth, height)
        icon.draw(canvas)
        canvas.drawText(label, iconWidth + gap, height / 2f - (paint.ascent() + paint.descent()) / 2, paint)
        view.setImageDrawable(BitmapDrawable(view.resources, bitmap))
        view.contentDescription = label
    }
}
