/*
 * Performs one drawing-overlay edit when invoked, chosen by the kind code: undo, redo, clear, hide
 * the overlay, or render a frame. The first three work on the drawing view's two stroke lists.
 * Undo moves the last stroke from strokes to redoStrokes, and redo moves it back. Each edit that
 * changes the lists sets redrawNeeded, invalidates the view and passes the stroke list to the
 * optional onStrokesChanged callback.
 */
package app.live.ui2;

import android.os.SystemClock;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StrokeEditAction implements Function0 {
    public final int action;
    public final DrawOverlayController view;

    public StrokeEditAction(DrawOverlayController controller, int editActionKind) {
        this.action = editActionKind;
        this.view = controller;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                DrawingView drawingView = this.view.drawView;
                ArrayList arrayList = drawingView.strokes;
                // With no strokes, undo is a no-op and no callback fires. Otherwise the stroke at
                // the end of the list is moved onto the redo list.
                if (!arrayList.isEmpty()) {
                    drawingView.redoStrokes.add((DrawStroke) arrayList.remove(arrayList.size() - 1));
                    drawingView.redrawNeeded = true;
                    drawingView.invalidate();
                    Function1 function1 = drawingView.onStrokesChanged;
                    if (function1 != null) {
                        function1.invoke(drawingView.getStrokes());
                    }
                }
                return Unit.INSTANCE;
            case 1:
                DrawingView drawingView2 = this.view.drawView;
                ArrayList arrayList2 = drawingView2.redoStrokes;
                if (!arrayList2.isEmpty()) {
                    DrawStroke drawStroke = (DrawStroke) arrayList2.remove(arrayList2.size() - 1);
                    // The timestamp is reset to the current uptime, so timing keyed on it counts
                    // from the redo rather than from when the stroke was first drawn.
                    drawStroke.timestamp = SystemClock.uptimeMillis();
                    drawingView2.strokes.add(drawStroke);
                    drawingView2.redrawNeeded = true;
                    // Re-adding a stroke restarts the fade only when auto-fade is on.
                    if (drawingView2.autoFade) {
                        drawingView2.startFade();
                    }
                    drawingView2.invalidate();
                    Function1 function12 = drawingView2.onStrokesChanged;
                    if (function12 != null) {
                        function12.invoke(drawingView2.getStrokes());
                    }
                }
                return Unit.INSTANCE;
            case 2:
                DrawingView drawingView3 = this.view.drawView;
                ArrayList arrayList3 = drawingView3.redoStrokes;
                ArrayList arrayList4 = drawingView3.strokes;
                // Clear runs only when there is something to clear, counting an in-progress stroke
                // or a non-empty redo list, so clearing an empty canvas fires no callback.
                if (!arrayList4.isEmpty() || drawingView3.currentStroke != null || !arrayList3.isEmpty()) {
                    arrayList4.clear();
                    arrayList3.clear();
                    drawingView3.currentStroke = null;
                    drawingView3.redrawNeeded = true;
                    // The pending fade callback is removed and fadeScheduled is cleared together,
                    // so the flag matches the handler queue.
                    drawingView3.fadeScheduled = false;
                    drawingView3.fadeHandler.removeCallbacks(drawingView3.fadeRunnable);
                    drawingView3.invalidate();
                    Function1 function13 = drawingView3.onStrokesChanged;
                    if (function13 != null) {
                        function13.invoke(drawingView3.getStrokes());
                    }
                }
                return Unit.INSTANCE;
            case 3:
                DrawOverlayController drawOverlayController = this.view;
                // toggleOverlay is called only while overlayVisible is true; a hidden overlay is
                // left as it is.
                if (drawOverlayController.overlayVisible) {
                    drawOverlayController.toggleOverlay();
                }
                return Unit.INSTANCE;
            default:
                // Any kind code other than 0 to 3 renders a frame.
                this.view.renderFrame();
                return Unit.INSTANCE;
        }
    }
}
