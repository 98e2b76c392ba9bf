package app.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.dalnetix.lily.live.R

/** Draws the profile share card: label, avatar (or the initial), name, streak line, stats and footer. */
internal object AvatarCapture {

    private const val WIDTH = 1080
    private const val HEIGHT = 1350
    private const val AVATAR = 280

    fun fromDrawable(ctx: Context, d: PermissionRequest2, avatar: Drawable?): Bitmap {
        val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val ink = ContextCompat.getColor(ctx, R.color.onboarding_ink)
        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ink; textAlign = Paint.Align.CENTER }
        val cx = WIDTH / 2f
        text.textSize = 44f
        canvas.drawText(d.label, cx, 140f, text)
        val top = 200
        if (avatar != null) {
            avatar.setBounds((WIDTH - AVATAR) / 2, top, (WIDTH + AVATAR) / 2, top + AVATAR)
            avatar.draw(canvas)
        } else {
            // No picture: a plain disc with the name's initial.
            val disc = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
            canvas.drawCircle(cx, top + AVATAR / 2f, AVATAR / 2f, disc)
            text.textSize = 120f
            canvas.drawText(d.initial.orEmpty(), cx, top + AVATAR / 2f + 42f, text)
        }
        var y = top + AVATAR + 110f
        text.textSize = 64f
        canvas.drawText(d.name, cx, y, text)
        text.textSize = 44f
        d.streakLine?.let { y += 90f; canvas.drawText(it, cx, y, text) }
        for (line in d.stats) {
            y += 80f
            canvas.drawText(line, cx, y, text)
        }
        text.textSize = 36f
        canvas.drawText(d.footer, cx, HEIGHT - 80f, text)
        return bitmap
    }
}
