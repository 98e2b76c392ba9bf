package app.painter;

import app.async.FlowTransform;
import app.context.FlowUtils;
import app.core.BitmapLoadState;
import app.dimension.DimensionVisitor;

import coil.compose.AsyncImagePainter;

public final class PainterStateCollector implements DimensionVisitor {

    public final AsyncImagePainter painter;

    public PainterStateCollector(final AsyncImagePainter painter) {
        this.painter = painter;
    }

    @Override
    public final Object visit(final BitmapLoadState bitmapLoadState) {
        return FlowUtils.awaitFirst(new FlowTransform(this.painter.h, 8), bitmapLoadState);
    }
}
