package app.graphics

import androidx.compose.ui.graphics.Canvas

/**
 * A draw scope's parameters, as its draw context (app.ads.callbacks.ScriptInjector, kind 23) reads and sets them: the
 * canvas drawn on and the size of the area, packed as Compose packs a Size.
 */
class CanvasScope {
    @JvmField
    val context = Params()

    class Params {
        var size: Long = 0L

        lateinit var canvas: Canvas
    }
}
