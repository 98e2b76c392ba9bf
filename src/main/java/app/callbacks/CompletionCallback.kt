/*
 * Packs many unrelated one-argument callbacks into one class: the opcode fixed at construction
 * picks a branch in invoke, and the captured context is cast to whatever that branch needs. The
 * branches cover color conversion, layer alpha, size-change specs, alignment-line collection,
 * layer drawing, future completion and cancellation, border draw caching, scrolling, snapshot read
 * tracking, detection reporting and store shutdown. The instance keeps no state beyond context and
 * opcode, so each branch works on the state of its context or of shared objects. Callers must pair
 * every opcode with a context and an argument of the types its branch casts to.
 */
package app.callbacks

import app.melvibex.MelviBexController
import android.content.res.Configuration
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.work.JobListenableFuture
import basic.BorderCache
import basic.BorderNode
import basic.ClickableNode
import basic.EdgeOverscroll
import basic.LocalKeys
import basic.NoOpDraw
import basic.PositionNode
import basic.RoundedBorderDraw
import basic.ScrollPosition
import color.ColorSpaceCatalog
import color.ColorSpaceSpec
import com.bumptech.glide.SizeMath
import com.google.common.util.concurrent.ListenableFuture
import detection.BrokenCreativeEvent
import detection.FrameSample
import detection.StopCondition
import app.detector.DetectionSession
import dispatch.Dispatcher
import dispatch.DispatcherNode
import drawcache.CacheScope
import drawcache.DrawOutcome
import drawstyle.FillStyle
import drawstyle.StrokeStyle
import drawstyle.Style
import editing.FieldState
import effects.ItemHandle
import effects.TrackedItem
import geometry.PointValue
import geometry.RoundedRect
import geometry.SizeOps
import graphics.ColorValue
import graphics.DrawCanvas
import graphics.GraphicsBase
import graphics.LayerScope
import graphics.RectOutline
import graphics.RoundedOutline
import io.bidmachine.PointPacker
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min
import layout.Coordinates
import layout.LineKey
import lazylayout.ItemProvider
import lazylayout.LazyScrollState
import lazylayout.MeasureSnapshot
import maps.ObjectCounts
import misc.Toolkit
import modifier.ModifierPart
import motion.AnimationFrame
import motion.CapturingLambda
import motion.Converters
import motion.DisposeAction
import motion.Segment
import motion.Vector4
import node.AlignmentTracker
import node.LineOwner
import node.NodeAction
import node.NodeUtils
import numbers.Rounding
import persist.FailedState
import persist.FileStore
import persist.StoreConnection
import platform.EffectTarget
import platform.OneShotFlag
import platform.ProgressListener
import ranges.MathUtils
import runtime.MutableValue
import runtime.StateValue
import saving.SaveableHolder
import semantics.SemanticsValue
import semantics.SemanticsWriter
import shapes.RectChecks
import signals.SignalChannel
import snapshots.IdSet
import snapshots.ObservedSnapshot
import snapshots.SnapshotIds
import snapshots.StateObserver
import support.NoBranchMatched
import unit.DpMath
import unit.PixelSize
import util.CommonUtils
import vectors.ItemVector

/** Single-argument callback whose behaviour is chosen by [opcode]. */
class CompletionCallback(
    @JvmField val context: Any?,
    @JvmField val opcode: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Binds a progress listener to opcode 8, the branch that forwards animation frames to it.
     */
    constructor(listener: ProgressListener) : this(listener, 8) {
        // Reads the float converter, which initializes its holder.
        Converters.floatConverter
    }

    /**
     * Each branch casts context and arg to fixed types, so a mismatched pairing throws
     * ClassCastException; most branches return Unit, and the others return a computed value.
     */
    override fun invoke(arg: Any?): Any? = when (opcode) {
        // Clamps the vector into range, builds a color in the oklab space and converts it into the
        // color space held by context; v2 is clamped to 0..1, v3 and v4 to -0.5..0.5, and v1 to
        // 0..1 and passed after the other three.
        0 -> {
            val r = arg as Vector4
            ColorValue(
                ColorValue.convert(
                    GraphicsBase.color(
                        MathUtils.coerceIn(r.v2, 0.0f, 1.0f),
                        MathUtils.coerceIn(r.v3, -0.5f, 0.5f),
                        MathUtils.coerceIn(r.v4, -0.5f, 0.5f),
                        MathUtils.coerceIn(r.v1, 0.0f, 1.0f),
                        ColorSpaceCatalog.oklab,
                    ),
                    context as ColorSpaceSpec,
                ),
            )
        }
        // Sets the layer's alpha from a numeric state value, read at the moment the layer block
        // runs.
        1 -> {
            (arg as LayerScope).setAlpha(((context as StateValue<*>).value as Number).toFloat())
            Unit
        }
        // Picks the size-change animation spec for the current segment: entering (PreEnter to
        // Visible) uses the enter spec and exiting (Visible to PostExit) the exit spec. Any other
        // segment, or a missing spec, falls back to the default size spec.
        2 -> {
            val segment = arg as Segment
            val node = context as EnterExitNode
            val spec = if (segment.isTransitioning(VisibilityPhase.PreEnter, VisibilityPhase.Visible)) {
                node.enter.data.changeSize?.animationSpec
            } else if (segment.isTransitioning(VisibilityPhase.Visible, VisibilityPhase.PostExit)) {
                node.exit.data.changeSize?.animationSpec
            } else {
                SpecDefaults.sizeSpec
            }
            spec ?: SpecDefaults.sizeSpec
        }
        // Collects alignment lines from a placed owner into the tracker; an owner that is not
        // placed contributes nothing.
        3 -> {
            val owner = arg as LineOwner
            val tracker = context as AlignmentTracker
            if (owner.isPlaced()) {
                // Dirty lines are recomputed first so the positions read below are current.
                if (owner.lines().dirty) {
                    owner.layoutChildren()
                }
                for ((line, position) in owner.lines().lineValues) {
                    AlignmentTracker.addLine(tracker, line as LineKey, (position as Number).toInt(), owner.innerCoordinator())
                }
                // Walks outward through the wrapping coordinators, adding each one's lines, until
                // the tracker owner's inner coordinator is reached; the chain must reach it before
                // running out, or the non-null assertion throws.
                var coordinator = owner.innerCoordinator().wrappedBy!!
                while (coordinator != (tracker.owner as LineOwner).innerCoordinator()) {
                    for (line in tracker.linesOf(coordinator).keys) {
                        AlignmentTracker.addLine(tracker, line as LineKey, tracker.positionOf(coordinator, line), coordinator)
                    }
                    coordinator = coordinator.wrappedBy!!
                }
            }
            Unit
        }
        // Appends the modifier part and returns true.
        4 -> {
            val part = arg as ModifierPart
            (context as ItemVector).add(part)
            true
        }
        // Draws the layer only while the layout node is attached, running the draw under read
        // observation so that state read while drawing is tracked; the skipped flag records
        // whether drawing was skipped.
        5 -> {
            val canvas = arg as DrawCanvas
            val coordinator = context as NodeCoordinator
            val layoutNode = coordinator.layoutNode
            if (layoutNode.isAttached) {
                NodeUtils.requireOwner(layoutNode).snapshotObserver.observeReads(
                    coordinator,
                    NodeCoordinator.onCommitAffectingLayer,
                    NodeAction(2, coordinator, canvas),
                )
                coordinator.lastLayerDrawingWasSkipped = false
            } else {
                coordinator.lastLayerDrawingWasSkipped = true
            }
            Unit
        }
        // Mirrors a completion result onto the underlying future: null requires it to be done
        // already (otherwise require throws), a CancellationException cancels it with
        // interruption, and any other error is set as its exception, unwrapped to its cause when
        // it has one.
        6 -> {
            val t = arg as Throwable?
            val job = context as JobListenableFuture
            if (t == null) {
                require(job.underlying.isDone)
            } else if (t is CancellationException) {
                job.underlying.cancel(true)
            } else {
                job.underlying.setException(t.cause ?: t)
            }
            Unit
        }
        // Cancels the future without interrupting a running task.
        7 -> {
            (context as ListenableFuture<*>).cancel(false)
            Unit
        }
        // Passes the frame's current value and its velocity, converted from vector form to a
        // float, to the listener.
        8 -> {
            val frame = arg as AnimationFrame
            (context as ProgressListener).invoke(frame.valueState.value, Converters.floatConverter.convertFromVector.invoke(frame.velocityVector))
            Unit
        }
        // Stores a copy, so later changes to the passed configuration do not reach the held value.
        9 -> {
            val r = arg as Configuration
            (context as MutableValue<Any?>).value = Configuration(r)
            Unit
        }
        10 -> DisposeAction(context as EffectTarget, 1)
        // The flag is shared, so only the first call to win compareAndSet, across every instance,
        // offers a signal; later calls do nothing.
        11 -> {
            if (OneShotFlag.fired.compareAndSet(false, true)) (context as SignalChannel).offer(Unit)
            Unit
        }
        12 -> {
            // The packed value holds the width in its high 32 bits and the height in its low 32
            // bits; for example, (100 shl 32) or 50 gives width 100 and height 50.
            val packed = (arg as PixelSize).packed
            val size = SizeMath.toSize(packed)
            val overscroll = context as EdgeOverscroll
            val unchanged = SizeOps.equal(size, overscroll.containerSize)
            // The container size is stored on every call, but edges are resized and effects
            // refreshed only when the size changed.
            overscroll.containerSize = SizeMath.toSize(packed)
            if (!unchanged) {
                val width = (packed shr 32).toInt()
                val height = (packed and 0xffffffffL).toInt()
                // Top and bottom edges take width by height, while left and right edges take the
                // swapped pair, so with 100 by 50 the side edges get 50 by 100.
                overscroll.topEdge.setSize(width, height)
                overscroll.bottomEdge.setSize(width, height)
                overscroll.leftEdge.setSize(height, width)
                overscroll.rightEdge.setSize(height, width)
                overscroll.topEdgeAlt.setSize(width, height)
                overscroll.bottomEdgeAlt.setSize(width, height)
                overscroll.leftEdgeAlt.setSize(height, width)
                overscroll.rightEdgeAlt.setSize(height, width)
            }
            if (!unchanged) {
                overscroll.invalidate()
                overscroll.updateEffects()
            }
            Unit
        }
        // Builds and caches the border draw block in the cache scope; every branch stores the same
        // outcome in drawResult that it returns.
        13 -> {
            val c = arg as CacheScope
            val border = context as BorderNode
            val f0: DrawOutcome
            // A negative scaled width or an empty side skips the border and stores a no-op draw.
            if (c.density * border.width >= 0.0f && SizeOps.minDimension(c.params.size()) > 0.0f) {
                // A zero width draws a one-pixel hairline; otherwise the stroke is the scaled
                // width rounded up, capped at half the smaller side rounded up. With density 2,
                // width 1.5 and size 100 by 40, the stroke is 3, the half-stroke offset 1.5 and
                // the inset size 97 by 37.
                val ra = if (!DpMath.equal(border.width, 0.0f)) ceil(c.density * border.width) else 1.0f
                val sc = min(ra, ceil(SizeOps.minDimension(c.params.size()) / 2f))
                val rc = sc / 2f
                val cc = PointPacker.pack(rc, rc)
                val cs = Toolkit.packSize(SizeOps.width(c.params.size()) - sc, SizeOps.height(c.params.size()) - sc)
                // When the capped stroke is wider than half the smaller side, the border fills the
                // whole shape instead of stroking it; for example, a smaller side of 5 and stroke
                // 4 caps to 3, and 6 > 5.
                val ns = 2f * sc > SizeOps.minDimension(c.params.size())
                val oa = border.shape.createOutline(c.params.size(), c.params.layoutDirection, c)
                if (oa is RoundedOutline) {
                    val sh = border.brush
                    val im = oa.roundRect
                    // A simple rounded rect draws straight from its top-left radius without
                    // building a path.
                    if (RectChecks.isSimple(im)) {
                        val p = im.topLeftRadius
                        val rb = StrokeStyle(0, 0, sc, 0.0f, 30)
                        val draw = RoundedBorderDraw(ns, sh, p, rc, sc, cc, cs, rb)
                        f0 = DrawOutcome()
                        f0.block = draw
                        c.drawResult = f0
                    } else {
                        // Other rounded rects reuse one path kept on the node, created on first
                        // use and reset before each rebuild.
                        if (border.borderCache == null) {
                            val x = BorderCache()
                            x.path = null
                            border.borderCache = x
                        }
                        val nsh = border.borderCache!!
                        var s = nsh.path
                        if (s == null) {
                            s = GraphicsBase.newPath()
                            nsh.path = s
                        }
                        s.nativePath.reset()
                        s.addRoundRect(im)
                        // Unless the border fills the shape, an inner rect inset by the stroke is
                        // built, with each corner radius shrunk by the stroke, and combined with
                        // the outer path.
                        if (!ns) {
                            val no = GraphicsBase.newPath()
                            val wi = im.width() - sc
                            val hi = im.height() - sc
                            val csc = CommonUtils.shrinkCorner(sc, im.topLeftRadius)
                            val csc2 = CommonUtils.shrinkCorner(sc, im.topRightRadius)
                            val csc3 = CommonUtils.shrinkCorner(sc, im.bottomLeftRadius)
                            val csc4 = CommonUtils.shrinkCorner(sc, im.bottomRightRadius)
                            no.addRoundRect(RoundedRect(sc, sc, wi, hi, csc, csc2, csc4, csc3))
                            s.combine(s, no, 0)
                        }
                        val draw = CapturingLambda(9, s, sh)
                        f0 = DrawOutcome()
                        f0.block = draw
                        c.drawResult = f0
                    }
                } else {
                    // Only rect and rounded outlines are handled; any other kind throws.
                    if (oa !is RectOutline) {
                        throw NoBranchMatched(0)
                    }
                    val x = border.brush
                    // A filling border draws the full size at the origin, while a stroked one is
                    // offset by half the stroke and drawn at the inset size.
                    val maskPart = if (ns) PointValue.zero else cc
                    val blocking = if (ns) c.params.size() else cs
                    val edgeShape: Style = if (ns) FillStyle.instance else StrokeStyle(0, 0, sc, 0.0f, 30)
                    val draw = OffsetDrawLambda(x, edgeShape, 1, maskPart, blocking)
                    f0 = DrawOutcome()
                    f0.block = draw
                    c.drawResult = f0
                }
            } else {
                val draw = NoOpDraw.instance
                f0 = DrawOutcome()
                f0.block = draw
                c.drawResult = f0
            }
            f0
        }
        // The click runs only while the node is enabled.
        14 -> {
            val clickable = context as ClickableNode
            if (clickable.enabled) clickable.onClick.invoke()
            Unit
        }
        // Nothing runs for a detached node. The attached state is checked again after
        // onPositioned, so the local position listener is read only if the node is still attached.
        15 -> {
            val m = arg as Coordinates
            val node = context as PositionNode
            if (node.attached) {
                node.onPositioned.invoke(m)
                val listener = if (node.attached) node.readLocal(LocalKeys.positionListener) as Function1<Any?, Any?>? else null
                listener?.invoke(m)
            }
            Unit
        }
        // Applies a scroll delta to an integer position and keeps the fraction that was rounded
        // away for the next call.
        16 -> {
            val f = (arg as Number).toFloat()
            val scroll = context as ScrollPosition
            val flingPx = scroll.valueState
            // Example: value 10, delta 2.7, carried fraction 0.2 and max 100 gives 12.9, a step of
            // 3, a new value of 13 and a carried fraction of -0.1, and 2.7 is returned.
            val newPx = flingPx.intValue + f + scroll.accumulator
            val cl = MathUtils.coerceIn(newPx, 0.0f, scroll.maxValueState.intValue.toFloat())
            val hit = newPx == cl
            val rem = cl - flingPx.intValue
            val step = Rounding.roundToInt(rem)
            flingPx.intValue = flingPx.intValue + step
            scroll.accumulator = rem - step
            // When clamping cut the move short, only the distance actually moved is returned: from
            // 98 with a delta of 5 and max 100, the value becomes 100 and 2 is returned.
            if (!hit) rem else f
        }
        17 -> {
            val registry = (context as SaveableHolder).registry
            // Without a registry, every value counts as saveable.
            if (registry != null) registry.canBeSaved(arg) else true
        }
        18 -> {
            val m = arg as Coordinates
            (context as FieldState).layoutState.coordinates = m
            Unit
        }
        19 -> {
            val listeners = context as List<*>
            val size = listeners.size
            // The size is read once, so only the listeners present at the start are called, in
            // index order.
            for (index in 0 until size) {
                (listeners[index] as Function1<Any?, Any?>).invoke(arg)
            }
            Unit
        }
        20 -> {
            val n = arg as IdSet
            // Snapshot ids come from a shared counter that is bumped under its lock, so concurrent
            // callers get distinct ids.
            val id = synchronized(SnapshotIds.lock) { SnapshotIds.nextId++ }
            ObservedSnapshot(id, n, context as Function1<Any?, Unit>)
        }
        21 -> {
            // Records a state read for the current scope. A current map and a current scope must
            // be set, or the non-null assertions throw.
            val observer = context as StateObserver
            synchronized(observer.lock) {
                val h = observer.currentMap!!
                val k = h.currentScope!!
                val s = h.currentToken
                var m = h.currentReads
                // The per-scope read counts are created on the first read and registered in
                // scopeReads under the scope.
                if (m == null) {
                    m = ObjectCounts()
                    h.currentReads = m
                    h.scopeReads.put(k, m)
                }
                h.recordRead(arg, s, k, m)
            }
            Unit
        }
        // Scores a batch of frame samples, reports the result and then either stops the session or
        // marks it as awaiting finish; an inactive session ignores the batch.
        22 -> {
            val ds = arg as List<*>
            val d = context as DetectionSession
            if (d.isActive()) {
                val total = ds.sumOf { v -> val s = v as FrameSample; if (s.flagged) s.region.weight.toDouble() else 0.0 }
                val all = ds.sumOf { v -> (v as FrameSample).region.weight.toDouble() }
                // The ratio is the weight of flagged samples over the total weight, and zero when
                // the total is zero; for weights 2 (flagged) and 3 it is 0.4, which is not flagged
                // against a 0.5 threshold.
                val ratio = if (all == 0.0) 0.0 else total / all
                val conf = d.config
                val flagged = ratio >= conf.threshold
                if (!conf.reportFlaggedOnly || flagged) {
                    val result = BrokenCreativeEvent(if (flagged) 1.0 else 0.0, d.identifier, d.label, System.currentTimeMillis() - d.startTime, ds)
                    // Unless duplicates are allowed, an event equal to one already reported is
                    // dropped; accepted events are recorded in either case.
                    if (d.config.allowDuplicates || !d.reportedEvents.contains(result)) {
                        d.reportedEvents.add(result)
                        // Activity is checked again before notifying, and the listener is skipped
                        // once the controller's destroyed flag is set.
                        if (d.isActive()) {
                            CommonUtils.log("BrokenCreativeDetector", false, "Notify detector result: %s", result)
                            val controller = d.callback.listenerOwner as MelviBexController
                            if (!(controller.state.destroyed as AtomicBoolean).get()) {
                                controller.listener?.onDetectorResult(result)
                            }
                        }
                    }
                }
                val stop = d.config.stopCondition
                // The session stops when the outcome matches the configured stop condition;
                // otherwise it is marked as awaiting finish.
                if (stop == StopCondition.BrokenCreative && flagged || stop == StopCondition.ValidCreative && !flagged) {
                    d.stop()
                } else {
                    d.awaitingFinish.set(true)
                }
            }
            Unit
        }
        23 -> {
            SemanticsWriter.write(arg as SemanticsConfiguration, (context as SemanticsValue).value)
            Unit
        }
        // Handles a drag delta for a lazy list, working in the opposite sign internally and
        // flipping the consumed amount back on return.
        24 -> {
            val f = (arg as Number).toFloat()
            val state = context as LazyScrollState
            val ss = state.layoutInfoState
            var dt = -f
            var consumed = 0.0f
            // A delta toward an edge the list cannot scroll past consumes nothing and returns
            // zero.
            if ((!(dt < 0.0f) || state.canScrollForward()) && (!(dt > 0.0f) || state.canScrollBackward())) {
                // Less than half a pixel may be left pending on entry, or check throws.
                check(abs(state.pendingScroll) <= 0.5f) { "entered drag with non-zero pending scroll: " + state.pendingScroll }
                state.pendingScroll += dt
                // Pending scroll is applied only once it passes half a pixel, rounded to whole
                // pixels; the secondary info is tried only if the main snapshot accepted the move.
                if (abs(state.pendingScroll) > 0.5f) {
                    val sc = ss.value as MeasureSnapshot
                    val pp = state.pendingScroll
                    val px = Rounding.roundToInt(pp)
                    val sa = state.secondaryInfo
                    val op = sc.tryScrollBy(px, !state.isLookingAhead)
                    if (if (op && sa != null) sa.tryScrollBy(px, true) else op) {
                        state.applyMeasureResult(sc, state.isLookingAhead, true)
                        state.remeasureTrigger.value = Unit
                        state.notifyScrolled(pp - state.pendingScroll, sc)
                    } else {
                        // When the snapshot cannot take the move, a full remeasure is forced
                        // instead.
                        state.remeasurement?.forceRemeasure()
                        state.notifyScrolled(pp - state.pendingScroll, ss.value as MeasureSnapshot)
                    }
                }
                // Pending scroll still over half a pixel is taken out of the consumed amount and
                // cleared. For example, a delta of -0.3 with nothing pending stays pending and is
                // reported as consumed, returning -0.3.
                if (!(abs(state.pendingScroll) <= 0.5f)) {
                    dt -= state.pendingScroll
                    state.pendingScroll = 0.0f
                }
                consumed = dt
            }
            -consumed
        }
        25 -> DisposeAction(context as TrackedItem, 5)
        26 -> DisposeAction(context as ItemHandle, 6)
        // Looks up the index of the item whose key equals arg, asking the provider function afresh
        // on each call; -1 means no match.
        27 -> {
            val m = (context as Function0<*>).invoke() as ItemProvider
            (0 until m.itemCount()).firstOrNull { m.keyAt(it) == arg } ?: -1
        }
        // Points the node at the captured dispatcher and returns true.
        28 -> {
            (arg as DispatcherNode).updateDispatcher(context as Dispatcher)
            true
        }
        else -> {
            // Every opcode above 28 ends here: a failure is published as a failed state, and the
            // store connection is closed only if it was initialized.
            val t = arg as Throwable?
            val store = context as FileStore
            val connection = store.connection
            if (t != null) store.stateHolder.publish(FailedState(t))
            if (connection.isInitialized()) (connection.value as StoreConnection).close()
            Unit
        }
    }
}
