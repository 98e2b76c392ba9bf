/*
 * Implements BroadcastStore with no drawing at all. Every overridden method throws
 * UnsupportedOperationException before reading its arguments, so no canvas state changes and
 * nothing is drawn. Code holding this object must not make drawing, clipping, transform, or save
 * and restore calls on it unless it catches the exception. The failure happens on the first call
 * made.
 */
package graphics.draw;

import app.color.ActionRunnable;
import app.color.BroadcastStore;
import app.color.ListOwner;

import paint.PendingCounter;

import geometry.AdResponseLogSupplier;

public final class PlaceholderCanvas implements BroadcastStore {
    @Override
    public final void drawPath(ListOwner path, long color, PendingCounter paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipRect(float left, float top, float right, float bottom, int clipOp) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void translate(float dx, float dy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImage(ActionRunnable image, PendingCounter paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws before anything is saved, so a caller's matching restore is never reached unless the
     * exception is caught.
     */
    @Override
    public final void save() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawCircle(float center, long radius, PendingCounter paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void scale(float sx, float sy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void restore() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void flush() {
        // Flushing fails too, so no buffered work can be pushed through this canvas.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRect(AdResponseLogSupplier rect, PendingCounter paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawArc(ListOwner topLeft, long sweepAngle, long size, long startAngle, long useCenter, PendingCounter paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * The array is never read, so a null or wrongly sized matrix gives the same exception as a
     * valid one.
     */
    @Override
    public final void setMatrix(float[] matrix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void concatMatrix(float a, float b, float c, float d, float e, float f, PendingCounter paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipPath(ActionRunnable path) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawOvalBounds(float left, float top, float right, float bottom, PendingCounter paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * The packed start and end points are neither unpacked nor checked, so any input throws.
     */
    @Override
    public final void drawLine(long start, long end, PendingCounter paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawPointsPaint(float a, float b, float c, float d, float e, float f, PendingCounter paint) {
        throw new UnsupportedOperationException();
    }
}
