package app.live.visualizer

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import app.media.handlers.SceneDrawer
import app.media.handlers.SceneState
import com.dalnetix.lily.live.streams.support.audioscene.SceneTheme

class ThemeGradientRenderer : SceneDrawer {
    private val paint = Paint()
    private var theme: SceneTheme? = null

    override fun draw(canvas: Canvas, scene: SceneState) {
        // Rebuilds the shader only when the theme changes, because the gradient height comes from
        // offsetY at that time and a later size change alone does not refresh it.
        if (theme != scene.theme) {
            paint.shader = LinearGradient(
                0f, 0f, 0f, scene.offsetY,
                scene.theme.bgColors, null, Shader.TileMode.CLAMP
            )
            theme = scene.theme
        }
        canvas.drawRect(0f, 0f, scene.offsetX, scene.offsetY, paint)
    }
}
