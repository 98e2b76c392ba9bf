package app.garvavex

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.graphics.createBitmap
import app.blur2.FillMode
import app.blur2.FillRect
import app.chrome.FrameFactory
import app.coroutines.ViewFinder
import app.effects.LiveStrings
import app.drawing.Canvas2
import app.drawing.FrameKind
import app.drawing.FrameStats
import app.layout.AnimatedOverlay
import app.layout.renderBackdrop
import app.layout.ComponentEnv
import app.layout.ComponentInstance
import app.layout.ComponentLoader
import app.layout.ComponentTemplate
import app.layout.FontCache
import app.layout.FrameKeepOut
import app.scene.SceneComposer
import app.scene.ThemeKit
import app.scene.ChatEvent
import kotlin.math.roundToInt

/**
 * Renders a kit's live scene, with the game preview behind it and an optional frame in front,
 * into bitmaps of any size.
 */
class GameSnapshotRenderer(context: Context, val account: String, val platform: String) {

    val app: Context = context.applicationContext
    /**
     * The lazy services share one factory keyed by index. The kits depend on the catalog being
     * resolvable.
     */
    val catalog = lazy(ServiceFactory(0, this))
    val assetLoader = lazy(ServiceFactory(1, this))
    val kits = lazy(ServiceFactory(2, this))
    val preferences = LayoutPrefs(app)

    /**
     * Account, platform and strings are fixed for the renderer's lifetime, so every render uses
     * the same environment.
     */
    val session = ComponentEnv(account = account, platform = platform, strings = LiveStrings.createResolver(app))

    val pipeline = lazy(ServiceFactory(3, this))

    /** Renders [kit] at [w]x[h] (px) with [fill] as background fill and [frame] drawn on top. */
    fun render(kit: ThemeKit?, w: Int, h: Int, frame: FrameKind?, fill: FillMode, brightness: Float): Bitmap {
        // The background is drawn first because items and the frame are painted onto this same
        // bitmap.
        val background = buildBackground(kit, w, h, fill, brightness)
        // A null kit renders no scene items.
        val items: List<ComponentInstance> = if (kit == null) {
            emptyList()
        } else {
            val all = (pipeline.value as SceneComposer).compose(kit.getScene(ChatEvent.LIVE), session, System.currentTimeMillis())
            // Overrides are stored separately for landscape (w >= h) and portrait. A kit without
            // an id gets none.
            val overrides = kit.id.let { preferences.overridesFor(it, w >= h) } ?: emptyMap()
            LayoutOverrides.applyVisible(all, overrides, w >= h)
        }
        drawItems(Canvas(background), items, frame, w, h)
        return background
    }

    /**
     * Pairs each live-scene item of [kit] with its template from the catalog. Items whose template
     * is missing are dropped. Order follows the composed scene.
     */
    fun pairItems(kit: ThemeKit): ArrayList<Pair<ComponentInstance, ComponentTemplate>> =
        LayoutOverrides.apply(
            (pipeline.value as SceneComposer).compose(kit.getScene(ChatEvent.LIVE), session, System.currentTimeMillis()),
            emptyMap(),
            false,
        )
            .mapNotNullTo(ArrayList<Pair<ComponentInstance, ComponentTemplate>>()) { item ->
                (catalog.value as ComponentLoader).getTemplate(item.templateId)?.let { item to it }
            }

    /**
     * One paint pass over [canvas]: every item with a template in the catalog via [AnimatedOverlay],
     * then [frame] in front of them if given.
     */
    fun drawItems(canvas: Canvas, items: List<ComponentInstance>, frame: FrameKind?, w: Int, h: Int) {
        // The item and frame passes draw straight into the caller's canvas, in order, so the frame
        // ends up on top.
        val dst = Canvas2(canvas, w, h)
        // One snapshot shows one moment: every item reads the same wall time.
        val now = System.currentTimeMillis()
        val clock = { now }
        for (item in items) {
            // Items whose template is missing from the catalog are skipped silently.
            val template = (catalog.value as ComponentLoader).getTemplate(item.templateId) ?: continue
            val anim = AnimatedOverlay(template, item, session, assetLoader.value as FontCache, clock)
            // Reset runs in finally so that a failing draw still frees the overlay's state.
            try {
                anim.draw(dst, 2.2f, 1f, FrameKeepOut.UNBOUNDED)
            } finally {
                anim.reset()
            }
        }
        frame?.let {
            val frameAccount = FrameFactory.accountFor(account, platform, "")
            val border = FrameFactory.create(app, it, frameAccount, null)
            // Release runs even if rendering throws.
            try {
                border.layout(Canvas2(canvas, w, h), 2.2f, FrameStats(0L, 0, now))
            } finally {
                border.clearPieces()
            }
        }
    }

    /** The background builder: the game preview placed by [fill], then the kit's backdrop over it. */
    fun buildBackground(kit: ThemeKit?, w: Int, h: Int, fill: FillMode, brightness: Float): Bitmap {
        val longEdge = Math.max(w, h)
        // A brightness below 1 counts as 1, so the preview is never larger than the long edge. For
        // example, long edge 1920 and brightness 1.5 give a short edge of 1280. Any result below 1
        // is raised to 1.
        var shortEdge = (longEdge / (if (brightness < 1f) 1f else brightness)).roundToInt()
        if (shortEdge < 1) shortEdge = 1
        // The preview takes the output's orientation: landscape when w >= h, otherwise portrait.
        val srcBitmap = if (w >= h) {
            GamePreviewBitmaps.createPreviewBitmap(app, longEdge, shortEdge)
        } else {
            GamePreviewBitmaps.createPreviewBitmap(app, shortEdge, longEdge)
        }
        val background = createBitmap(w, h)
        val c = Canvas(background)
        // Start from black behind the areas the preview doesn't cover.
        c.drawColor(Color.BLACK)
        val bgPaint = Paint(Paint.FILTER_BITMAP_FLAG)
        val srcRect = FillRect(0, 0, srcBitmap.width, srcBitmap.height)
        // When the preview can't cover the output's aspect, the fill falls back to BLACK, so the
        // preview is fitted and the black border shows.
        val effective = if (!ViewFinder.coversAspect(srcBitmap.width, srcBitmap.height, w, h)) FillMode.BLACK else fill
        val fitted = ViewFinder.fitCenter(srcBitmap.width, srcBitmap.height, w, h)
        val fitRect = Rect(fitted.left, fitted.top, fitted.width + fitted.left, fitted.bottom())
        when (effective) {
            FillMode.BLACK ->
                c.drawBitmap(srcBitmap, null, fitRect, bgPaint)
            FillMode.ZOOM -> {
                val cropped = ViewFinder.cropCenter(srcRect, w, h)
                val dstRect = Rect(cropped.left, cropped.top, cropped.width + cropped.left, cropped.bottom())
                // ZOOM crops the centre of the source and stretches it over the whole bitmap,
                // leaving no black bars.
                c.drawBitmap(srcBitmap, dstRect, Rect(0, 0, w, h), bgPaint)
            }
            FillMode.BLUR -> {
                val cropped = ViewFinder.cropCenter(srcRect, w, h)
                val srcCroppedRect = Rect(cropped.left, cropped.top, cropped.width + cropped.left, cropped.bottom())
                val blurPaint = Paint(Paint.FILTER_BITMAP_FLAG)
                // Two-step heavy blur: shrink the output size by 4 (at least 2px), then by 4 again,
                // and stretch the result back over the whole bitmap.
                val scaleDown = { tw: Int, th: Int -> (tw / 4).coerceAtLeast(2) to (th / 4).coerceAtLeast(2) }
                // For example, 1920x1080 gives 480x270, then 120x67.
                val (mw, mh) = scaleDown(w, h)
                val (sw, sh) = scaleDown(mw, mh)
                val mid = createBitmap(mw, mh).also { Canvas(it).drawBitmap(srcBitmap, srcCroppedRect, Rect(0, 0, mw, mh), blurPaint) }
                val small = createBitmap(sw, sh).also { Canvas(it).drawBitmap(mid, null, Rect(0, 0, sw, sh), blurPaint) }
                // The mid bitmap is freed as soon as the small one exists, which keeps only one
                // extra bitmap alive at a time.
                mid.recycle()
                val cm = ColorMatrix()
                cm.setSaturation(1.2f)
                // Saturation is raised first, then RGB is dimmed to 62%. Alpha is left alone.
                cm.postConcat(ColorMatrix().apply { setScale(0.62f, 0.62f, 0.62f, 1f) })  // dim
                blurPaint.colorFilter = ColorMatrixColorFilter(cm)
                c.drawBitmap(small, null, Rect(0, 0, w, h), blurPaint)
                small.recycle()
                // The sharp fitted preview is drawn over the blurred fill.
                c.drawBitmap(srcBitmap, null, fitRect, bgPaint)
            }
        }
        // The source bitmap is recycled after every fill branch has drawn it. It must not be used
        // after this line.
        srcBitmap.recycle()

        kit?.let {
            val overlay = Canvas(background)
            it.backdropFor(it.getScene(ChatEvent.LIVE))?.let { bd ->
                val bdBitmap = renderBackdrop(bd, w >= h)
                val bdPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
                    // For example, an opacity of 0.5 gives alpha 127. Values outside 0 to 1 are
                    // clamped.
                    alpha = (bd.opacity * 255).toInt().coerceIn(0, 255)
                }
                overlay.drawBitmap(bdBitmap, null, Rect(0, 0, w, h), bdPaint)
                bdBitmap.recycle()
            }
        }
        return background
    }
}
