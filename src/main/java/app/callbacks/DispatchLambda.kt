/*
 * Gathers fifteen numbered single-argument callbacks and one default into a single class, choosing
 * the behaviour by caseId. Each case reads up to three captured values, and their types differ
 * from case to case. The cases set a graphics layer's alpha, scale and origin; register saveable
 * registries and back callbacks; consume and animate scrolling; place offset, padded, row/column
 * and lazy-list children; validate a scroll-to-index; collect and hit-test drag-and-drop targets;
 * drain a closed channel; search focus ancestors and request focus; and draw an embedded Android
 * view. The secondary constructors fix caseId to 14, 9 or 3 and move their arguments into the
 * matching slots.
 */
package app.callbacks

import alignment.CrossAxisAlignment
import android.view.View
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.z_2
import backcallbacks.BackCallback
import backpress.BackDispatcher
import channels.ChannelResult
import channels.EventChannel
import com.dalnetix.lily.live.services.RowColumnHelper
import draganddrop.DragAndDropEvent
import draganddrop.DragAndDropNode
import drawing.DrawScope
import focus.FocusTargetNode
import focusowner.FocusOwner
import focusrequests.FocusRequests
import graphics.CanvasUtils
import graphics.GraphicsLayerScope
import graphics.TransformOrigin
import holders.ChannelOwner
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.Job
import layout.Measurable
import layout.Placeable
import layout.PlacementScope
import layoutmodifiers.OffsetLayoutNode
import layoutmodifiers.OffsetNode
import layoutmodifiers.PaddingNode
import lazylist.ItemProvider
import lazylist.LazyListState
import lazylist.LazyPlaceable
import lazysemantics.ScrollToIndexTask
import logging.Logger
import modifier.ModifierNode
import nodes.DelegatingNode
import nodes.LayoutScope
import nodes.NodeUtils
import nodes.TailNode
import nodes.TraversalAction
import platform.DragAndDropRegistry
import rowcolumn.RowColumnResult
import runtime.DisposableEffectScope
import runtime.SnapshotState
import runtime.State
import saveable.ChildHandle
import saveable.SaveableRegistry
import saveable.SaveableStateHolder
import scopes.TaskScope
import scrolling.ScrollAdapter
import scrolling.ScrollBehavior
import scrolling.ScrollNode
import scrolling.ScrollScope
import strings.StringBuilders
import transactions.FocusTransaction
import transitions.AnimationScope
import transitions.CallbackRegistration
import transitions.Ordinals
import unit.Density
import unit.LayoutDirection
import vectors.NodeVector
import viewinterop.ViewFactoryHolder
import viewinterop.ViewHolder

/**
 * captured, captured2 and state are untyped, and each case casts them. A caseId paired with values
 * of other types fails with ClassCastException when invoke runs.
 */
class DispatchLambda(val captured: Any?, val caseId: Int, val captured2: Any?, val state: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds case 14 from the node to skip, the focus owner whose transaction is used, and the
     * flag that some focus results set.
     */
    constructor(target: FocusTargetNode, focusOwner: FocusOwner, unusedIndex: Int, result: Ref.BooleanRef) :
        this(target, 14, focusOwner, result)

    /**
     * Builds case 9 from the items, the pinned item that is placed last, and a snapshot state
     * whose value is read after placement.
     */
    constructor(items: ArrayList<*>, pinned: LazyPlaceable, unusedFlag: Boolean, state: ParcelableSnapshotMutableState<*>) :
        this(items, 9, pinned, state)

    /**
     * Builds case 3 from the ref holding the previous animation value, the scope that scrolls, and
     * the ref that receives the velocity.
     */
    constructor(previous: Ref.FloatRef, scope: ScrollScope, velocity: Ref.FloatRef, unusedBehavior: ScrollBehavior) :
        this(previous, 3, scope, velocity)

    override fun invoke(it: Any?): Any? {
        when (caseId) {
        0 -> {
            val scope = it as GraphicsLayerScope
            // A null state falls back to alpha 1, scale 1 or the default origin. A single scale
            // state drives both axes.
            val scaleState = captured2 as State?
            val alphaState = captured as State?
            scope.setAlpha(if (alphaState != null) (alphaState.value as Number).toFloat() else 1f)
            scope.setScaleX(if (scaleState != null) (scaleState.value as Number).toFloat() else 1f)
            scope.setScaleY(if (scaleState != null) (scaleState.value as Number).toFloat() else 1f)
            val originState = state as State?
            val origin: Long = if (originState != null) {
                (originState.value as TransformOrigin).packedValue
            } else {
                TransformOrigin.defaultOrigin
            }
            scope.setTransformOrigin(origin)
            return Unit
        }
        1 -> {
            it as DisposableEffectScope
            val registry = state as SaveableRegistry
            val holder = captured as SaveableStateHolder
            val registries = holder.map
            // Each key may be registered only once, so a key already in the map throws. The saved
            // state for the key is removed before the registry is mapped, and the returned
            // ChildHandle is the effect's result.
            if (registries.containsKey(captured2)) {
                val message = StringBuilders.concat(captured2, "Key ", " was used multiple times ")
                throw IllegalArgumentException(message.toString())
            }
            holder.savedStates.remove(captured2)
            registries[captured2] = registry
            return ChildHandle(registry, 0, holder, captured2)
        }
        2 -> {
            val delta = (it as Number).toFloat()
            // The delta is negated unless the node is reversed, consumed through the adapter, then
            // negated back. For example, delta 10 on a non-reversed node asks for -10; if -4 is
            // consumed the result is 4, and since 4 < 10 a cancellation message is logged with the
            // job.
            val sign = if (!(captured as ScrollNode).isReverse) -1f else 1f
            val offsetToConsume = sign * delta
            val offsetConsumed = (captured2 as ScrollAdapter).consume(offsetToConsume) * sign
            if (abs(offsetConsumed) < abs(delta)) {
                Logger.log("Scroll animation cancelled because scroll was not consumed " +
                    "($offsetConsumed < $delta)",
                    null, state as Job
                )
            }
            return Unit
        }
        3 -> {
            val anim = it as AnimationScope
            val value = (anim.valueState.value as Number).toFloat()
            val previous = captured as Ref.FloatRef
            // Only the change since the previous frame is scrolled. For example, previous 100 and
            // value 130 give delta 30; if just 20 is consumed, the gap of 10 exceeds 0.5, so
            // running is set false and the cancel callback is invoked.
            val delta = value - previous.element
            val consumed = (captured2 as ScrollScope).scrollBy(delta)
            previous.element = (anim.valueState.value as Number).toFloat()
            (state as Ref.FloatRef).element =
                (anim.converter.convertFromVector.invoke(anim.velocityVector) as Number).toFloat()
            if (abs(delta - consumed) > 0.5f) {
                anim.runningState.value = false
                (anim.onCancel as Function0<*>).invoke()
            }
            return Unit
        }
        4 -> {
            it as DisposableEffectScope
            val dispatcher = captured as BackDispatcher
            val owner = captured2 as z_2
            val callback = state as BackCallback
            // Adds the callback for captured2 and returns a registration holding that callback as
            // the effect's result.
            dispatcher.addCallback(owner, callback)
            return CallbackRegistration(callback, 4)
        }
        5 -> {
            val placeable = captured2 as Placeable
            val scope = it as PlacementScope
            val density: Density = state as LayoutScope
            val node = captured as OffsetNode
            // The node's x and y are rounded to pixels with the layout density. placeRelative
            // mirrors the offset in right-to-left layouts, while place does not.
            if (node.rtlAware) {
                PlacementScope.placeRelative(scope, placeable, density.roundToPx(node.x), density.roundToPx(node.y))
            } else {
                PlacementScope.place(scope, placeable, density.roundToPx(node.x), density.roundToPx(node.y))
            }
            return Unit
        }
        6 -> {
            val placeable = captured2 as Placeable
            val scope = it as PlacementScope
            val density: Density = state as LayoutScope
            val node = captured as OffsetLayoutNode
            // Same placement rule as case 5, applied to an OffsetLayoutNode.
            if (node.rtlAware) {
                PlacementScope.placeRelative(scope, placeable, density.roundToPx(node.x), density.roundToPx(node.y))
            } else {
                PlacementScope.place(scope, placeable, density.roundToPx(node.x), density.roundToPx(node.y))
            }
            return Unit
        }
        7 -> {
            val scope = it as PlacementScope
            val placeable = captured as Placeable
            val layoutScope = captured2 as LayoutScope
            val node = state as PaddingNode
            // The left padding is resolved for the current layout direction, so a start padding
            // lands on the left or the right. Both values are rounded to pixels.
            PlacementScope.place(
                scope,
                placeable,
                layoutScope.roundToPx(node.paddingValues.leftPadding(layoutScope.layoutDirection)),
                layoutScope.roundToPx(node.paddingValues.topPadding())
            )
            return Unit
        }
        8 -> {
            val scope = it as PlacementScope
            val helper = captured as RowColumnHelper
            val result = captured2 as RowColumnResult
            val layoutDirection = (state as LayoutScope).layoutDirection
            val orientation = helper.orientation
            val end = result.endIndex
            // Places the children with indices 0 until endIndex. Orientation 1 puts main-axis
            // positions on x and aligns y with Ltr; otherwise positions go on y and the cross axis
            // uses the layout direction.
            for (i in 0 until end) {
                val placeable = (helper.placeables as Array<Placeable?>)[i]!!
                val positions = result.mainAxisPositions as IntArray
                ((helper.measurables as List<*>)[i] as Measurable).parentData()
                val crossAxisSize = result.crossAxisSize
                // The free cross space is crossAxisSize minus the child's cross extent. For
                // example, 100 - 40 = 60 for a 40-high child in orientation 1.
                val crossPosition = (helper.crossAxisAlignment as CrossAxisAlignment).align(
                    crossAxisSize - (if (orientation == 1) placeable.height else placeable.width),
                    if (orientation == 1) LayoutDirection.Ltr else layoutDirection
                )
                if (orientation == 1) {
                    PlacementScope.place(scope, placeable, positions[i], crossPosition)
                } else {
                    PlacementScope.place(scope, placeable, crossPosition, positions[i])
                }
            }
            return Unit
        }
        9 -> {
            val scope = it as PlacementScope
            val items = captured as ArrayList<*>
            val pinned = captured2 as LazyPlaceable?
            val size = items.size
            // Places each item except the pinned one in list order, then places the pinned item
            // last. A pinned item that is not in the list is still placed.
            for (i in 0 until size) {
                val item = items[i] as LazyPlaceable
                if (item !== pinned) {
                    item.place(scope)
                }
            }
            pinned?.place(scope)
            (state as SnapshotState).value
            return Unit
        }
        10 -> {
            val index = (it as Number).toInt()
            val provider = (captured as Function0<*>).invoke() as ItemProvider
            // For example, a count of 5 accepts indices 0 to 4 and rejects 5 with the
            // out-of-bounds message. A valid index launches the scroll task and returns true.
            if (index < 0 || index >= provider.count()) {
                val message = StringBuilders.builder(index, "Can't scroll to index ", ", it is out of bounds [0, ")
                    .append(provider.count()).append(')').toString()
                throw IllegalArgumentException(message.toString())
            }
            Logger.launch(captured2 as TaskScope, null, null, ScrollToIndexTask(state as LazyListState, index, null, 0), 3)
            return true
        }
        11 -> {
            val target = it as DragAndDropNode
            val acceptedRef = captured as Ref.BooleanRef
            val alreadyAccepted = acceptedRef.element
            // Each visited target is offered the event, and accepting targets join the owner's
            // interested set. The shared flag is ORed, so once any target accepts it stays true.
            // The case always returns true.
            val accepted = target.acceptTransfer(captured2 as DragAndDropEvent)
            val source = state as DragAndDropNode
            if (accepted) {
                (NodeUtils.requireOwner(source).dragAndDropManager as DragAndDropRegistry).interestedTargets.add(target)
            }
            acceptedRef.element = alreadyAccepted or accepted
            return true
        }
        12 -> {
            val target = it as DragAndDropNode?
            if (target is DragAndDropNode &&
                (NodeUtils.requireOwner(captured2 as DragAndDropNode).dragAndDropManager as DragAndDropRegistry)
                    .interestedTargets.contains(target)
            ) {
                val event = (state as DragAndDropEvent).dragEvent
                if (com.facebook.appevents.i_2.L(target, io.bidmachine.g2_2.b(event.x, event.y))) {
                    (captured as Ref.ObjectRef<Any?>).element = target
                    return TraversalAction.CancelTraversal
                }
            }
            return TraversalAction.ContinueTraversal
        }
        13 -> {
            val err = it as Throwable
            (captured as ThrowableCallback).invoke(err)
            val channel = (captured2 as ChannelOwner).channel as EventChannel
            channel.close(false, err)
            // Hands every element still in the channel to the handler together with the cause
            var delivered: Unit?
            do {
                // A null result ends the loop, so a null element would also stop the drain.
                val element = ChannelResult.getOrNull(channel.tryReceive())
                if (element != null) {
                    (state as Function2<Any?, Any?, Any?>).invoke(element, err)
                    delivered = Unit
                } else {
                    delivered = null
                }
            } while (delivered != null)
            return Unit
        }
        14 -> {
            val target = it as FocusTargetNode
            // The captured node itself is skipped, and the case returns false for it.
            if (target != captured as FocusTargetNode?) {
                val self = target.node
                if (!self.isAttached) {
                    throw IllegalStateException("visitAncestors called on an unattached node")
                }
                // The search starts at the target's parent and moves up through the modifier chain
                // of each layout node the loop reaches.
                var current: ModifierNode? = self.parent
                var layoutNode: LayoutNode? = NodeUtils.requireLayoutNode(target)
                var found: ModifierNode? = null
                // 0x400 marks focus target nodes in the kind sets
                search@ while (layoutNode != null) {
                    // The whole layout node is skipped when the aggregate child kinds at its head
                    // lack the focus bit.
                    if (((layoutNode.x.head as ModifierNode).aggregateChildKindSet and 0x400) != 0) {
                        while (current != null) {
                            if ((current.kindSet and 0x400) != 0) {
                                var candidate: ModifierNode? = current
                                var pending: NodeVector? = null
                                // Delegates are searched depth-first. If exactly one delegate
                                // matches, the walk follows it directly; if several match, they
                                // are pushed on a pending vector of capacity 16 and popped one at
                                // a time.
                                while (candidate != null) {
                                    if (candidate is FocusTargetNode) {
                                        found = candidate
                                        break@search
                                    }
                                    if ((candidate.kindSet and 0x400) != 0 && candidate is DelegatingNode) {
                                        var delegate = candidate.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x400) != 0) {
                                                if (++count == 1) {
                                                    candidate = delegate
                                                } else {
                                                    if (pending == null) {
                                                        pending = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (candidate != null) {
                                                        pending.add(candidate)
                                                        candidate = null
                                                    }
                                                    pending.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    candidate = NodeUtils.pop(pending)
                                }
                            }
                            current = current.parent
                        }
                    }
                    layoutNode = layoutNode.p()
                    current = layoutNode?.x?.tail as TailNode?
                }
                // Reaching the last layout node without finding an ancestor focus target is an
                // error.
                if (found == null) {
                    throw IllegalStateException("Focus search landed at the root.")
                }
                val transaction = (captured2 as FocusOwner).transaction
                val result = state as Ref.BooleanRef
                try {
                    // An ongoing transaction is cancelled before the new one starts. The finally
                    // block commits it even when the request throws.
                    if (transaction.ongoing) {
                        FocusTransaction.cancel(transaction)
                    }
                    transaction.ongoing = true
                    var handled = true
                    // The ordinal of the custom result decides the outcome. 0 requests focus and
                    // returns that result; 1 and 3 set the shared flag and return true; 2 returns
                    // true and changes nothing.
                    when (Ordinals.ordinalOf(FocusRequests.customResult(target))) {
                        0 -> handled = FocusRequests.requestFocus(target)
                        1 -> result.element = true
                        2 -> {}
                        3 -> result.element = true
                        else -> throw NoWhenBranchMatchedException()
                    }
                    return handled
                } finally {
                    FocusTransaction.commit(transaction)
                }
            }
            return false
        }
        else -> {
            // Draws the embedded Android view onto the compose canvas
            val drawScope = it as DrawScope
            val holder: ViewHolder = captured as ViewFactoryHolder
            val layoutNode = captured2 as LayoutNode
            val androidView: View = state as ViewFactoryHolder
            val canvas = drawScope.drawContext().canvas()
            // Views with visibility GONE are skipped. The drawing flag is true only while the draw
            // runs.
            if (holder.view.visibility != View.GONE) {
                holder.drawing = true
                val owner = layoutNode.j
                // The view is drawn only when this owner is an AndroidComposeView. Otherwise
                // nothing is drawn, but the flag is still reset.
                val composeView = owner as? AndroidComposeView
                if (composeView != null) {
                    val nativeCanvas = CanvasUtils.nativeCanvas(canvas)
                    composeView.androidViewsHandler.javaClass
                    androidView.draw(nativeCanvas)
                }
                holder.drawing = false
            }
            return Unit
        }
        }
    }
}
