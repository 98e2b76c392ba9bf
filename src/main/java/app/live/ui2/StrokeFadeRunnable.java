/*
 * Drives two self-reposting animation loops on a drawing view, chosen by the action code: code 0
 * fades strokes and any other code expires the touch trail. Each pass prunes expired items against
 * the current uptime, invalidates the view, rate-limits the onLiveUpdate callback, and reposts
 * itself every 33 ms while work remains. When a loop stops reposting it clears fadeScheduled or
 * trailScheduled on the view.
 */
package app.live.ui2;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ads.ClipLambda;

public final class StrokeFadeRunnable implements Runnable {

    public final int action;
    public final DrawingView view;

    public StrokeFadeRunnable(DrawingView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0: {
                DrawingView drawingView = this.view;
                ArrayList strokes = drawingView.strokes;
                // If auto-fade has been switched off, the loop ends here without pruning or
                // reposting.
                if (!drawingView.getAutoFade()) {
                    drawingView.fadeScheduled = false;
                } else {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int size = strokes.size();
                    // Prune strokes by their fade state and note whether the list changed
                    ClipLambda expired = new ClipLambda(uptimeMillis, drawingView);
                    strokes.removeIf(stroke -> (Boolean) expired.invoke(stroke));
                    // Comparing sizes before and after removeIf keeps onStrokesChanged silent on
                    // passes where nothing expired; for example, 5 strokes before and 5 after
                    // means no callback.
                    boolean changed = strokes.size() != size;
                    drawingView.redrawNeeded = true;
                    drawingView.invalidate();
                    // onLiveUpdate fires at most once per 100 ms although the loop runs every 33
                    // ms. With passes at 0, 33, 66, 99 and 132 ms, it fires at 0 and at 132.
                    if (uptimeMillis - drawingView.lastFadeUpdate >= 100L) {
                        drawingView.lastFadeUpdate = uptimeMillis;
                        Function0<Unit> onLiveUpdate = drawingView.getOnLiveUpdate();
                        if (onLiveUpdate != null) {
                            onLiveUpdate.invoke();
                        }
                    }
                    if (changed) {
                        Function1<List<DrawStroke>, Unit> onStrokesChanged = drawingView.getOnStrokesChanged();
                        if (onStrokesChanged != null) {
                            onStrokesChanged.invoke(drawingView.getStrokes());
                        }
                    }
                    // Once every stroke has faded, the loop stops instead of posting again.
                    if (strokes.isEmpty()) {
                        drawingView.fadeScheduled = false;
                    } else {
                        drawingView.fadeHandler.postDelayed(this, 33L);
                    }
                }
                return;
            }
            default: {
                DrawingView drawingView = this.view;
                ArrayDeque trailPoints = drawingView.trailPoints;
                long uptimeMillis = SystemClock.uptimeMillis();
                // Drop trail points older than the trail duration
                while (!trailPoints.isEmpty() && uptimeMillis - ((TimedPoint) trailPoints.first()).timestamp > drawingView.trailDuration) {
                    trailPoints.removeFirst();
                }
                drawingView.invalidate();
                // The trail loop limits onLiveUpdate to once per 80 ms.
                if (uptimeMillis - drawingView.lastTrailUpdate >= 80L) {
                    drawingView.lastTrailUpdate = uptimeMillis;
                    Function0<Unit> onLiveUpdate = drawingView.getOnLiveUpdate();
                    if (onLiveUpdate != null) {
                        onLiveUpdate.invoke();
                    }
                }
                // The loop keeps running during a touch even with an empty trail, so new points
                // are aged without restarting it.
                if (trailPoints.isEmpty() && !drawingView.isTouching) {
                    drawingView.trailScheduled = false;
                } else {
                    drawingView.trailHandler.postDelayed(this, 33L);
                }
                return;
            }
        }
    }
}
