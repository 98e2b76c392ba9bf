/*
 * Calls refresh on the held crop overlay view when run. The action code is stored, but every
 * branch, the default included, performs the same refresh.
 */
package app.live.ui2;

public final class DelayedActionRunnable implements Runnable {

    public final int action;
    public final CropOverlayView viewHandle;

    public DelayedActionRunnable(CropOverlayView viewHandle, int action) {
        this.action = action;
        this.viewHandle = viewHandle;
    }

    @Override
    public void run() {
        CropOverlayView view = this.viewHandle;
        switch (this.action) {
            case 0:
                view.refresh();
                return;
            case 1:
                view.refresh();
                return;
            default:
                view.refresh();
                return;
        }
    }
}
