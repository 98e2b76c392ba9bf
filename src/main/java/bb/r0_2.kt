// Compiled (R8) name that only app.discover.LiveSuspendTask's kind 12 names, which no file builds: the drawing of an
// effects-tab item's face sticker into its thumbnail (kind 15 of a merged lambda): its picture, fitted whole.
package bb

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import app.face.FaceSticker

class r0_2(private val kind: Int, private val sticker: FaceSticker, private val context: Context) : (Canvas) -> Unit {
    override fun invoke(canvas: Canvas) {
        val bitmap = sticker.bitmap ?: return
        val scale = minOf(canvas.width.toFloat() / bitmap.width, canvas.height.toFloat() / bitmap.height)
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        val left = (canvas.width - w) / 2f
        val top = (canvas.height - h) / 2f
        canvas.drawBitmap(bitmap, Rect(0, 0, bitmap.width, bitmap.height), RectF(left, top, left + w, top + h), null)
    }
}
