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
    private var height = Float.NaN

    override fun draw(canvas: Canvas, scene: SceneState) {
        // Rebuilds the shader only when the theme or offsetY changes, because the gradient height
        // comes from offsetY at the time the shader is built.
        if (theme != scene.theme || height != scene.offsetY) {
            paint.shader = LinearGradient(
                0f, 0f, 0f, scene.offsetY,
                scene.theme.bgColors, null, Shader.TileMode.CLAMP
            )
            theme = scene.theme
            height = scene.offsetY
        }
        canvas.drawRect(0f, 0f, scene.offsetX, scene.offsetY, paint)
    }
}
