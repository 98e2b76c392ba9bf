package app.scene

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import app.drawing.Canvas2
import app.layout.AnimatedOverlay
import app.layout.DeviceStats
import app.layout.FrameKeepOut
import app.layout.renderBackdrop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The scene tiles' covers for [kit]: each scene drawn at [w]x[h] as it would go on the stage (its backdrop, then its
 * items), off the main thread on the controller's two-thread dispatcher, kept in the controller's cache by kit, scene and
 * size, and set on the tile's cover.
 */
class LoadBitmapsContinuation(
    val view: KitSceneBar,
    val controller: BroadcastController,
    val kit: ThemeKit,
    val w: Int,
    val h: Int,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (scene in ChatEvent.entries) {
            val key = listOf(kit.id, scene, w, h)
            val cover = controller.cache[key] as? Bitmap
                ?: withContext(BroadcastController.limitedDispatcher) { render(scene) }.also { controller.cache[key] = it }
            view.sceneTiles[scene]?.cover?.setImageBitmap(cover)
        }
    }

    fun render(scene: ChatEvent): Bitmap {
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvas.drawColor(Color.BLACK)
        kit.backdropFor(kit.getScene(scene))?.let { spec ->
            val backdrop = renderBackdrop(spec, w >= h)
            val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { alpha = (spec.opacity * 255).toInt().coerceIn(0, 255) }
            canvas.drawBitmap(backdrop, null, Rect(0, 0, w, h), paint)
            backdrop.recycle()
        }
        val stage = controller.stage
        val fonts = DeviceStats().getSharedLoader(controller.activity.assets)
        val now = System.currentTimeMillis()
        for (item in controller.buildSceneItems(kit, scene)) {
            val template = stage.composer.getTemplate(item.templateId) ?: continue
            val overlay = AnimatedOverlay(template, item, stage.canvasSpec, fonts) { now }
            try {
                overlay.draw(Canvas2(canvas, w, h), 2.2f, 1f, FrameKeepOut.UNBOUNDED)
            } finally {
                overlay.reset()
            }
        }
        return out
    }
}
