/*
 * Composes banner components and backdrop transitions onto one shared canvas each frame, then
 * prunes textures that are no longer in use. Producer threads hand in component lists through
 * setInstances and backdrop specs through the backdrops setter, and both are stored in
 * lock-guarded pending slots. On each attachSurface call the render thread swaps those slots out
 * and reconciles the live RenderCache list by uid and template id. It then advances the backdrop
 * transition and draws every component with its fade opacity and keep-out bounds. Once disposing
 * is true, the next attachSurface releases everything and marks the composer finished.
 */
package app.layout

import egl.EglContextHolder
import app.drawing.BannerBitmap
import app.drawing.PieceCache
import app.drawing.BannerCanvas
import app.logging.AppLogger
import com.facebook.appevents.g_2
import render.CropState
import render.SurfaceCallback
import geometry.Size2

class Composer(
    private val catalog: ComponentLoader,
    internal val fonts: FontCache,
    env: ComponentEnv,
) : SurfaceCallback {

    /**
     * Replaced only from pendingEnv inside applyPendingInstances; hasMissingValue reads it when
     * building values.
     */
    internal var env: ComponentEnv = env
        private set

    /**
     * When true, the next attachSurface tears everything down instead of drawing, and release also
     * sets finished.
     */
    @Volatile
    private var disposing = false

    @Volatile
    private var pendingEnv: ComponentEnv? = null

    // Live components, in drawing order.
    private val items = mutableListOf<RenderCache>()
    // Set by the producers, applied on the render thread.
    @Volatile
    private var pendingInstances: List<Pair<ComponentInstance, ComponentTemplate?>>? = null
    /**
     * The setter writes under the composer's lock so attachSurface can read and clear it in one
     * step; only element 0 is ever used.
     */
    @Volatile
    var backdrops: Array<BackdropSpec?>? = null
        set(value) { synchronized(this) { field = value } }

    // Holds the current (c) and the outgoing (d) backdrop binding
    private val transitionTracker = BackdropTransition()

    /**
     * Opacity of the latest first backdrop spec, or null without one; at 1 or more the keep-out is
     * dropped.
     */
    private var globalAlpha: Float? = null

    private val canvasSurface = PieceCache()

    // Recycling bitmap list (class-level, allocated once)
    private val drawOrder = ArrayList<BannerBitmap>()

    /**
     * Zero until the first drawn frame, so component and transition times count from that frame.
     */
    private var startTimeNanos = 0L
    /**
     * Throttles retries of canvasSurface.init2 to one per second while the surface is not ready.
     */
    private var lastCheckNanos = 0L

    override fun isReady(): Boolean {
        return !finished
    }

    override fun applyState(state: CropState) {}

    /**
     * Called only from attachSurface; items is mutated here without a lock.
     */
    private fun applyPendingInstances(timeSec: Float) {
        val newEnv = pendingEnv
        if (newEnv != null) {
            pendingEnv = null
            env = newEnv
            // Components that are not exiting are rebuilt against the new env; exiting ones are dropped
            val keptBitmaps = items.filter { it.lastTimeMs < 0f }.map { it.instance to it.template }
            items.forEach { it.releaseAll() }
            // Each rebuilt component keeps its start time
            val savedScales = items.associate { it.instance.uid to it.scale }
            items.clear()
            for ((inst, tpl) in keptBitmaps) {
                // A null template drops that instance through continue.
                val scale = savedScales[inst.uid] ?: timeSec
                items.add(tpl?.let { RenderCache(this, it, inst, scale) } ?: continue)
            }
        }

        // Swaps the pending list out under the lock so a concurrent setInstances is neither lost
        // nor applied twice; returns when nothing is pending.
        val newInstances = synchronized(this) { pendingInstances.also { pendingInstances = null } } ?: return
        // Only non-exiting caches (lastTimeMs < 0) can be reused.
        val cacheMap = items.filter { it.lastTimeMs < 0f }.associateBy { it.instance.uid }
        val newItems = mutableListOf<RenderCache>()
        for ((inst, tpl) in newInstances) {
            val existing = cacheMap[inst.uid]
            try {
                // Same uid and template id updates the cache in place; a changed template id
                // starts the old cache's exit at timeSec and builds a fresh one, and a null
                // template adds nothing.
                if (existing != null && existing.template.id == inst.templateId) {
                    existing.setInstance(inst)
                    newItems.add(existing)
                } else {
                    if (existing != null) {
                        existing.lastTimeMs = timeSec
                    }
                    val rb = tpl?.let { RenderCache(this, it, inst, timeSec) }
                    newItems.add(rb ?: continue)
                }
            } catch (e: RuntimeException) {
                AppLogger.w()
            } catch (e: OutOfMemoryError) {
                AppLogger.w()
            }
        }
        // Keeps already-exiting caches and every live cache the new list no longer holds, stamping
        // the latter with timeSec, so they fade out after the new items in drawing order.
        for (existing in items.filter { it.lastTimeMs >= 0f || newItems.none { n -> n === it } }) {
            if (existing.lastTimeMs < 0f) existing.lastTimeMs = timeSec
            // Keep for transition
            newItems.add(existing)
        }
        items.clear()
        items.addAll(newItems)
    }

    /**
     * Draws every component once and returns true when any renderer's generation changed for this
     * viewport key or a component was removed.
     */
    private fun advanceParticles(
        canvas: BannerCanvas,
        timeSec: Float,
        viewportKey: Long
    ): Boolean {
        // Keep-out bounds scale with the view height per slice; unbounded without a height or slice count
        val h = canvas.height.toFloat()
        val count = g_2.d
        // Example: height 1000 and count 4 give a slice of 250, so topEdge is g_2.b × 250; a
        // result reporting isUnbounded is swapped for the shared UNBOUNDED.
        val keepOut0 = (if (count <= 0 || h <= 0f) FrameKeepOut.UNBOUNDED
        else FrameKeepOut(
            topEdge = g_2.b * (h / count),
            bottomEdge = if (g_2.c == Float.MAX_VALUE) Float.MAX_VALUE else g_2.c * (h / count),
        ).takeIf { !it.isUnbounded } ?: FrameKeepOut.UNBOUNDED)


        // At full backdrop opacity the keep-out is unbounded
        val keepOut = (if (globalAlpha != null && (globalAlpha ?: 0f) >= 1f) FrameKeepOut.UNBOUNDED
        else keepOut0)
        // Boxes of the other components for the ticker to avoid; null when there is no ticker

        val tickerRects: ArrayList<PlacedBox>? =
            if (items.size > 0 && items.any { tmpl -> val tid = tmpl.template.id; tid.substringAfterLast('.', tid) == "ticker" }) {
                val acc = ArrayList<PlacedBox>()
                items.forEach { comp ->
                    if (!comp.template.id.let { i -> i.substringAfterLast('.', i) }.equals("ticker")) {
                        val tmpl = comp.template
                        // Components spanning both full frame width and height are not treated as
                        // boxes to avoid.
                        if (!tmpl.box.frameWide.and(tmpl.box.frameTall)) {
                        if (!hasMissingValue(comp.instance, tmpl)) {
                            // Each box is clipped to the keep-out; a null renderer, rect or clip
                            // result adds nothing.
                            comp.rendererAt(viewportKey)?.resolveRect(
                                canvas.width.toFloat(),
                                canvas.height.toFloat()
                            )?.let { r -> keepOut.clipLayer(r, canvas.width.toFloat(), canvas.height.toFloat()) }
                                ?.let { r -> acc.add(r) }
                        }
                    }
                    }
                }; acc
            } else null

        var vis = false
        // Draw each component, dropping ones that failed or have faded out
        var j = 0
        while (j < items.size) {
            val comp = items[j]
            val tmpl = comp.template
            // Skip components whose QR code has nothing to encode yet
            if (hasMissingValue(comp.instance, tmpl)){
                j++
                continue
            }


            // Exiting components fade out over their exit duration (250 ms by default)
            val exitDeadline = comp.lastTimeMs
            // Example with the default 250 ms: 125 ms after lastTimeMs the eased progress at 0.5
            // is subtracted from 1; a duration of 0 or less gives 0 and removes the component this
            // frame.
            val opacity = if (exitDeadline < 0f) 1f else {
                val exit = tmpl.exit
                val dur = exit?.ms ?: 250
                if (dur <= 0) 0f else {
                    val elapsed = (timeSec - exitDeadline) * 1000f
                    // Eased fade-out
                    1f - EASE.progressFor(
                        (elapsed / dur).coerceIn(0f, 1f)
                    )
                }
            }

            val ok = try {
                val renderer = comp.rendererAt(viewportKey)

                // The ticker's keep-out is adjusted around the other components' boxes
                val holdBelow = tickerRects
                // Only the ticker gets its keep-out adjusted against the other boxes; when its own
                // rect is null it keeps the shared keep-out.
                val wasRecreate = if (holdBelow != null && comp.template.id.substringAfterLast('.', comp.template.id) == "ticker") {
                                    val vw = canvas.width.toFloat()
                                    val vh = canvas.height.toFloat()
                                    renderer.resolveRect(vw, vh)?.let { own ->
                                        adjustKeepOut(keepOut, own, holdBelow, canvas.width.toFloat(), canvas.height.toFloat())
                                    } ?: keepOut
                                } else keepOut

                // Time is passed relative to the component's scale, which holds its start time.
                renderer.draw(canvas, timeSec - comp.scale, opacity, wasRecreate)
                val gen = renderer.generation
                // auxiliary remembers the last generation drawn per viewport key, so a change
                // forces a redraw.
                if (comp.auxiliary[viewportKey] != gen) {
                    comp.auxiliary[viewportKey] = renderer.generation
                    vis = true
                }
                true
            } catch (e: RuntimeException) {
                AppLogger.w()
                false
            } catch (e: OutOfMemoryError) {
                AppLogger.w()
                false
            }
            // On removal j stays put, since removeAt shifts the next item into slot j.
            if (!ok || opacity <= 0f) {
                comp.releaseAll()
                items.removeAt(j)
                vis = true
            } else j++
        }

        return vis
    }

    /**
     * Returns false without building values when the template has no Qr layer; otherwise true if
     * any Qr's bound value is absent or blank.
     */
    private fun hasMissingValue(
        inst: ComponentInstance,
        tmpl: ComponentTemplate
    ): Boolean {
        val qrLayers = mutableListOf<Qr>()
        for (layer in tmpl.layers) {
            if (layer is Qr) qrLayers.add(layer)
        }
        if (qrLayers.isEmpty()) return false
        val values = buildValues(tmpl, inst, env)
        for (qr in qrLayers) {
            val qrContent = values[qr.bind]
            if (qrContent == null || qrContent.isBlank()) return true
        }
        return false
    }

    /**
     * Resolves templates on the caller's thread; an unknown or failing lookup pairs the instance
     * with null, which applyPendingInstances later skips. A newer call before the next frame
     * replaces the pending list.
     */
    fun setInstances(instances: List<ComponentInstance>) {
        instances.map { inst ->
            try {
                inst to catalog.getTemplate(inst.templateId).also {
                    if (it == null) logging.AppLogger.error("Unknown component ${inst.templateId}")
                }
            } catch (e: RuntimeException) {
                AppLogger.w(); inst to null
            }
        }.let { synchronized(this) { pendingInstances = it } }
    }

    private var finished = false

    /**
     * Only retries canvasSurface initialisation.
     */
    override fun onFrame(holder: EglContextHolder) {
        canvasSurface.init2()
    }

    /**
     * Per-frame entry point: applies pending state, advances the backdrop transition, draws, then
     * prunes textures.
     */
    override fun attachSurface(
        holder: EglContextHolder,
        frameSize: Size2,
        displayRotation: Int
    ) {
        if (disposing) {
            transitionTracker.release()
            canvasSurface.release()
            items.forEach { it.releaseAll() }
            items.clear()
            finished = true
            return
        }
        val now = System.nanoTime()
        // Example: if init fails at time 0, the next retry waits until at least 1,000,000,000 ns
        // later.
        if (!canvasSurface.isReady && now - lastCheckNanos >= 1_000_000_000L) {
            lastCheckNanos = now
            canvasSurface.init2()
        }
        // Frames are skipped, and the clock not started, until the surface is ready and the size
        // is positive.
        if (!canvasSurface.isReady || frameSize.width <= 0 || frameSize.height <= 0) return

        if (startTimeNanos == 0L) startTimeNanos = now
        val timeSec = (now - startTimeNanos) / 1_000_000_000f
        var redraw = false

        // The pending fields are checked without the lock, while applyPendingInstances takes it
        // for the swap; a failure is logged and a redraw is still forced.
        if (pendingEnv != null || pendingInstances != null) {
            try {
                applyPendingInstances(timeSec)
            } catch (e: RuntimeException) {AppLogger.w(); } catch (e: OutOfMemoryError) {AppLogger.w()}
            redraw = true
        }

        // Read-and-clear under the same lock as the setter; only the first spec counts.
        synchronized(this) { backdrops.also { backdrops = null } }?.let {
            val spec = it[0]
            // An unchanged spec keeps the running transition; only globalAlpha is refreshed.
            if (spec != transitionTracker.current?.spec) {
                // The old outgoing binding is dropped and the current one becomes the outgoing one
                transitionTracker.outgoing?.target?.recycle()
                val outgoing = transitionTracker.current
                val outgoingTarget = outgoing?.target
                transitionTracker.outgoing =
                    if (outgoing != null && outgoingTarget != null) SpecBinding(outgoing.spec, timeSec, outgoingTarget) else null
                // The new current binding starts at timeSec with no target yet; the old current
                // became outgoing only if it already had one.
                transitionTracker.current = spec?.let { s -> SpecBinding(s, timeSec, null) }
            }
            globalAlpha = it[0]?.opacity
            redraw = true
        }
        // Nothing is drawn without components or backdrop bindings, yet pruning below may still
        // run.
        if (items.isNotEmpty() || transitionTracker.current != null || transitionTracker.outgoing != null) {
            try {
                // end runs in finally so a failed draw still closes the canvas.
                val canvas = canvasSurface.begin2(frameSize.width, frameSize.height)

                val image = transitionTracker.draw(canvas, timeSec)
                val particleOnly = advanceParticles(
                    canvas,
                    timeSec,
                    (frameSize.width.toLong() shl 32) or frameSize.height.toLong()
                )
                redraw = redraw || particleOnly || image
            } finally {
                canvasSurface.end()
            }
        }
        if (redraw) {
            // Collects every bitmap still referenced by backdrop bindings or component renderers,
            // so pruneTextures can free the rest.
            drawOrder.clear()
            drawOrder.addAll(
                listOfNotNull(
                    transitionTracker.current?.target,
                    transitionTracker.outgoing?.target
                )
            )
            items.forEach {
                drawOrder.addAll(
                    it.renderers.values.flatMap{ tmpl -> tmpl.bitmaps }
                )
            }
            canvasSurface.pruneTextures(drawOrder)
        }
    }
    /**
     * Frees the surface, components and transition; finished is set only if disposing is already
     * true.
     */
    override fun release() {
        canvasSurface.release(); items.forEach { it.releaseAll() }; transitionTracker.release(); if (disposing) finished = true
    }


}
