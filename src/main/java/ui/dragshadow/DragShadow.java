package ui.dragshadow;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import kotlin.jvm.functions.Function1;

import drawing.DrawContext;
import drawing.DrawState;
import geometry.PackedFloatPair;
import graphics.CanvasHolder;
import graphics.CanvasRef;
import graphics.CanvasWrapper;
import unit.Density;
import unit.DensityScope;
import unit.LayoutDirection;

/**
 * A {@link View.DragShadowBuilder} that draws the drag shadow with {@code drawBlock},
 * using {@code density} for dimension conversion and {@code size} (a packed size value)
 * as the shadow size.
 */
public final class DragShadow extends View.DragShadowBuilder {
    public final Density density;
    public final long size;
    public final Function1 drawBlock;

    public DragShadow(Density density, long size, Function1 drawBlock) {
        this.density = density;
        this.size = size;
        this.drawBlock = drawBlock;
    }

    /**
     * Sets the shadow size from {@code size} and puts the touch point at its center.
     *
     * @param shadowSize receives the shadow size
     * @param touchPoint receives the touch point
     */
    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point touchPoint) {
        // The size holds width and height as two floats packed into one long.
        long packedSize = size;
        float width = PackedFloatPair.first(packedSize);
        Density currentDensity = density;
        // Each dimension is divided by density and then converted back to pixels, so the result is
        // rounded to whole pixels; for example a width of 301.6 at density 2 becomes 150.8 and
        // then rounds to 302.
        shadowSize.set(
                currentDensity.roundToPx(width / currentDensity.getDensity()),
                currentDensity.roundToPx(PackedFloatPair.second(packedSize) / currentDensity.getDensity()));
        // Integer halving puts the touch point at the center, rounded down; for example 302 by 151
        // gives 151, 75.
        touchPoint.set(shadowSize.x / 2, shadowSize.y / 2);
    }

    /**
     * Draws the shadow on the provided {@link Canvas}.
     *
     * Points the draw state at the wrapped canvas with this density, a left-to-right
     * direction and the shadow size, runs {@code drawBlock}, then restores the previous state.
     *
     * @param internalCanvas The Android {@link Canvas} on which the shadow will be drawn.
     */
    @Override
    public void onDrawShadow(Canvas internalCanvas) {
        // A fresh draw context is used for each shadow, so the state saved and restored below
        // belongs to it alone.
        DrawContext drawScope = new DrawContext();
        Canvas emptyCanvas = CanvasHolder.canvas;
        CanvasWrapper composeCanvas = new CanvasWrapper();
        composeCanvas.nativeCanvas = internalCanvas;
        DrawState state = drawScope.state;
        DensityScope previousDensity = state.density;
        LayoutDirection previousDirection = state.layoutDirection;
        CanvasRef previousCanvas = state.canvas;
        long previousSize = state.size;
        state.density = density;
        // The shadow is always drawn left to right, whatever the layout direction of the app.
        state.layoutDirection = LayoutDirection.Ltr;
        state.canvas = composeCanvas;
        state.size = size;
        // The save/restore pair undoes any canvas transforms or clips drawBlock leaves behind; the
        // restore is skipped if drawBlock throws.
        composeCanvas.save();
        drawBlock.invoke(drawScope);
        composeCanvas.restore();
        // The previous draw state is put back so that any later use of this context sees its
        // original values.
        state.density = previousDensity;
        state.layoutDirection = previousDirection;
        state.canvas = previousCanvas;
        state.size = previousSize;
    }
}
