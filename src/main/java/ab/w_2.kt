// Compiled (R8) names that only app.discover.LiveSuspendTask's kind 12 names, which no file builds: an effects-tab
// item's gif model (c, the tilt its thumbnail is drawn at; no item holds one) and its thumbnail's drawing (kind 22 of
// a merged lambda): the model's label, centred.
package ab

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

class w_2(private val model: Gif, private val kind: Int) : (Canvas) -> Unit {
    class Gif(@JvmField val label: String, @JvmField val c: Float)

    override fun invoke(canvas: Canvas) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = canvas.height / 4f; textAlign = Paint.Align.CENTER }
        canvas.drawText(model.label, canvas.width / 2f, (canvas.height - paint.ascent() - paint.descent()) / 2f, paint)
    }
}
