/*
 * Measures a single child at the incoming constraints, sizes itself to that child and places it,
 * and publishes each set of constraints into a state flow. visit lets a coroutine suspend on that
 * flow through awaitFirst over a FlowTransform, so code outside layout can wait on a measure pass.
 */
package app.painter;

import app.async.FlowTransform;
import app.callbacks.DelegateCallback;
import app.context.FlowUtils;
import app.context.MutableStateFlow2;
import kotlin.coroutines.Continuation;
import app.dimension.DimensionVisitor;
import app.layout.ActionRunnable;
import app.layout.AdResponseErrorListener;
import app.layout.Callback2;
import app.layout.DayState;
import app.layout.GuideSettingsFragment;
import app.node.ContentDescriptions;
import app.unit.PackedIntPair;

public final class AnimatedPainterNode implements DimensionVisitor, Callback2 {

    public final MutableStateFlow2 state;

    public AnimatedPainterNode() {
        // The flow starts at a packed zero size, so it holds a value even before the first
        // measure.
        final long zeroSize = ZeroSizeHolder.zeroSize;
        final PackedIntPair packedIntPair = new PackedIntPair(zeroSize);
        this.state = FlowUtils.createStateFlow(packedIntPair);
    }

    @Override
    public final ActionRunnable measure(final ContentDescriptions contentDescriptions, final AdResponseErrorListener owner, final long constraints) {
        final PackedIntPair packedIntPair = new PackedIntPair(constraints);
        final MutableStateFlow2 state = this.state;
        // The constraints are published on every pass, before the child is measured.
        state.updateState(null, packedIntPair);
        final DayState placeable = owner.measure(constraints);
        final int width = placeable.width;
        final int height = placeable.height;
        final DelegateCallback delegateCallback = new DelegateCallback(placeable, 10);
        // The layout takes the child's measured width and height, and placing is left to
        // DelegateCallback, which wraps the placeable.
        return GuideSettingsFragment.layout(contentDescriptions, width, height, delegateCallback);
    }

    @Override
    public final Object visit(final Continuation continuation) {
        return FlowUtils.awaitFirst(new FlowTransform(this.state, 9), continuation);
    }
}
