/*
 * Watches whether a host FrameLayout is shown and posts or cancels an invoker to match. Each
 * constructor registers an ActionCallback on the host's global layouts, which calls back into the
 * matching check method, and runs that check once straight away so the initial state is recorded.
 * When the host becomes hidden, pending invoker posts are removed; when it becomes visible, the
 * invoker is posted after 16 ms only if delay is nonzero and elapsed has not reached it.
 */
package app.tasks3;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import touch.TouchFrameLayout;
import app.proxy.InstallReferrerOwner;
import mraid.ActionPayload;
import editor.EditorCallbackHolder;

public final class ElementVisibilityTracker {

    public final FrameLayout host;
    public final Object callback;

    public boolean visible = false;
    public float progress = 0;
    public long delay = 0;
    public long elapsed = 0;

    public final ViewTreeObserver.OnGlobalLayoutListener watchDog;

    public final Runnable invoker;

    public ElementVisibilityTracker(final TouchFrameLayout host, EditorCallbackHolder callback) {
        // Kind 0 routes layout callbacks to checkVisibility.
        watchDog = new ActionCallback(this, 0);
        invoker = new SwitchableRunnable(this, 2);
        this.host = host;
        this.callback = callback;
        host.getViewTreeObserver().addOnGlobalLayoutListener(watchDog);
        checkVisibility();
    }

    public void checkVisibility() {
        boolean visible = host.isShown();
        // Acts only on a change, so repeated layouts with an unchanged state post nothing new.
        if (this.visible != visible) {
            if (!(this.visible = visible)) {
                host.removeCallbacks(invoker);
                return;
            }
            // Starts with delay 0, so nothing is posted until delay is set.
            if (delay != 0 && elapsed < delay) {
                if (host.isShown() && delay != 0) {
                    host.postDelayed(invoker, 16);
                }
            }
        }
    }

    public ElementVisibilityTracker(final ActionPayload host, InstallReferrerOwner callback) {
        // Kind 2 routes layout callbacks to refreshVisibility.
        watchDog = new ActionCallback(this, 2);
        invoker = new io.sentry.metrics.c_2(this, 4);
        this.host = host;
        this.callback = callback;
        host.getViewTreeObserver().addOnGlobalLayoutListener(watchDog);
        refreshVisibility();
    }

    public void refreshVisibility() {
        boolean visible = host.isShown();
        if (this.visible != visible) {
            if (!(this.visible = visible)) {
                host.removeCallbacks(invoker);
                return;
            }
            if (delay != 0 && elapsed < delay) {
                if (host.isShown() && delay != 0) {
                    host.postDelayed(invoker, 16);
                }
            }
        }
    }
}
