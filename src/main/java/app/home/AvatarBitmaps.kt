package app.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import rtmp.preset.RtmpPreset

/**
 * Tạo và cache bitmap avatar tĩnh cho mỗi RTMP preset.
 *
 * Thiết kế: hộp màu vuông (màu đơn hoặc gradient) + biểu tượng trắng ở giữa.
 * Bitmap được tạo một lần, tái sử dụng cho mọi lần render.
 */
object AvatarBitmaps {

    /**
     * Keyed by preset id. Entries are never removed, so each id's bitmap lives for the rest of the
     * process.
     */
    val avatarCache = HashMap<String, Bitmap>()

    /**
     * A cached id returns its first bitmap, so later changes to that preset's colors or icon are
     * not redrawn.
     */
    fun createPresetBitmap(context: Context, preset: RtmpPreset): Bitmap {
        avatarCache[preset.id]?.let { return it }

        // 48 dp square. For example, density 2.75 gives 132 px.
        val sizePx = (48 * context.resources.displayMetrics.density).toInt()
        val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // An empty color list falls back to a single dark gray, so the paint always has a color.
        val colors = preset.colors.ifEmpty { listOf(0xFF3B3B3B.toInt()) }
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            if (colors.size == 1) {
                color = colors.first()
            } else {
                // Diagonal gradient from bottom-left to top-right. This branch only runs with two
                // or more colors.
                shader = LinearGradient(
                    0f, sizePx.toFloat(), sizePx.toFloat(), 0f,
                    colors.toIntArray(), null, Shader.TileMode.CLAMP
                )
            }
        }

        canvas.drawRect(0f, 0f, sizePx.toFloat(), sizePx.toFloat(), bgPaint)

        val iconColor = 0xFFFFFFFF.toInt()
        ContextCompat.getDrawable(context, preset.iconRes)?.let { drawable ->
            drawable.mutate()?.let {
                DrawableCompat.setTint(it, iconColor)
                // Biểu tượng chiếm 52% cạnh, căn giữa
                val iconSize = (sizePx * 0.52f).toInt()
                // With 132 px: icon 68 px, inset 32 px, so the icon sits centered.
                val inset = (sizePx - iconSize) / 2
                it.setBounds(inset, inset, iconSize + inset, iconSize + inset)
                it.draw(canvas)
            }
        }

        avatarCache[preset.id] = bitmap
        return bitmap
    }
}
