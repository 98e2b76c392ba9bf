/*
 * Runnable posted by SetupClickListener on the banner's bar container: kind 0 clears the
 * ApplyBanner's pendingShow flag, and any other kind dismisses the banner.
 */
package app.live.ui2;

public final class DelayedTaskRunnable implements Runnable {
    public final int kind;
    public final ApplyBanner host;

    public DelayedTaskRunnable(ApplyBanner sceneSetupPanel, int kind) {
        this.kind = kind;
        this.host = sceneSetupPanel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.host.pendingShow = false;
                return;
            default:
                this.host.dismiss();
                return;
        }
    }
}
