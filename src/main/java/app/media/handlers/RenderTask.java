/*
 * Drives a timed drawing loop on a Surface for a SceneRenderLoop. Kind 0 draws one frame with the
 * owner's painter and then posts the owner's frameRunnable on its handler for the next slot; any
 * other kind runs prepare. Each frame's due time is startTime plus frameIndex times frameInterval,
 * so a late frame jumps ahead instead of drifting.
 */
package app.media.handlers;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Kind 0 draws one frame and schedules the next; any other kind runs prepare on the owner (SceneRenderLoop).
 */
public final class RenderTask
  implements Runnable
{
  public final int kind;
  public final SceneRenderLoop owner;

  public RenderTask(SceneRenderLoop owner, int kind)
  {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        // Once the owner's state is inactive, nothing is drawn or scheduled, which ends the loop.
        if (owner.state.isActive()) {
            SceneRenderLoop renderer = owner;
            Surface surface = renderer.surface;
            AudioLiveSettings painter = renderer.frameRenderer;
            // A missing or invalid surface, or a missing painter, skips drawing but still
            // schedules the next frame.
            if (surface != null && surface.isValid() && painter != null) {
                Canvas canvas = null;
                try {
                    if (renderer.useHardwareCanvas) {
                        canvas = surface.lockHardwareCanvas();
                    } else {
                        canvas = surface.lockCanvas(null);
                    }
                } catch (Exception e) {
                    // Fall back to a software canvas once the hardware one fails.
                    if (renderer.useHardwareCanvas) {
                        // After this flag is cleared, later frames lock a software canvas. A
                        // failed software lock just skips the current frame.
                        renderer.useHardwareCanvas = false;
                        e.toString();
                        android.support.v4.media.session.b_2.P("c");
                    }
                }
                if (canvas != null) {
                    try {
                        // The painter gets the milliseconds elapsed since startTime.
                        painter.draw(canvas, SystemClock.uptimeMillis() - renderer.startTime);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } finally {
                        try {
                            // Unlocking in finally releases the surface even when draw throws, so
                            // the next lock can succeed.
                            surface.unlockCanvasAndPost(canvas);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            Handler handler = renderer.handler;
            if (handler != null && renderer.state.isActive()) {
                long frame = renderer.frameIndex += 1L;
                long start = renderer.startTime;
                // Example: with startTime 1000, interval 16 and frameIndex now 5, the next frame
                // is due at 1080.
                long nextTime = frame * renderer.frameInterval + start;
                long now = SystemClock.uptimeMillis();
                if (nextTime <= now) {
                    // Behind schedule: skip to the first frame slot after now.
                    long startTime = renderer.startTime;
                    long interval = renderer.frameInterval;
                    // Example: at now 1100, the index becomes (100 / 16) + 1 = 7 and nextTime
                    // 1112, the first slot after now. A due time equal to now is also skipped, and
                    // frameInterval must be non-zero for this division.
                    nextTime = startTime + (renderer.frameIndex = (now - startTime) / interval + 1L) * interval;
                }
                // postAtTime uses the uptimeMillis clock, the same clock that startTime and now
                // come from.
                handler.postAtTime(renderer.frameRunnable, nextTime);
            }
        }
        return;
      default:
        try {
          // Errors from prepare are recorded rather than thrown, so they don't propagate out of
          // run.
          SceneRenderLoop.prepare(owner);
        } catch (Exception e) { FirebaseCrashlytics.getInstance().recordException(e); }
        return;
    }
  }
}
