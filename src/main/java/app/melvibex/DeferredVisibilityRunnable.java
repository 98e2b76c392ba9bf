/*
 * A main-thread task that applies a visibility value to an AdElement and then marks it locked.
 */
package app.melvibex;

import app.util3.SafeRunnable;
import app.elements.AdElement;

public final class DeferredVisibilityRunnable implements SafeRunnable {
    public final Object target;
    public final boolean visible;

    public DeferredVisibilityRunnable(Object object,
        boolean visible) {
        this.target = object;
        this.visible = visible;
    }

    @Override
    public final void onRun() {
        // target must be an AdElement or the cast throws. TaskRunnable kind 9 later clears locked
        // and reapplies storedVisible.
        AdElement adElement = (AdElement) this.target;
        adElement.setVisible(this.visible);
        adElement.locked = true;
    }
}
