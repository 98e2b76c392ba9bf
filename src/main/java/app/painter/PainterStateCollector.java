/*
 * Lets a coroutine wait on an AsyncImagePainter: visit suspends through awaitFirst over a
 * FlowTransform of the painter's h flow and returns what that yields.
 */
package app.painter;

import app.async.FlowTransform;
import app.context.FlowUtils;
import kotlin.coroutines.Continuation;
import app.dimension.DimensionVisitor;

import coil.compose.AsyncImagePainter;

public final class PainterStateCollector implements DimensionVisitor {

    public final AsyncImagePainter painter;

    public PainterStateCollector(final AsyncImagePainter painter) {
        this.painter = painter;
    }

    @Override
    public final Object visit(final Continuation continuation) {
        return FlowUtils.awaitFirst(new FlowTransform(this.painter.h, 8), continuation);
    }
}
