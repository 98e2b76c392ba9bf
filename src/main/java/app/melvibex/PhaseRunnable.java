/*
 * A main-thread task acting on a BannerState for one MelviBexController. Kind 0 simply removes the
 * controller. Any other kind logs through Analytics, dispatches a PhaseStep of kind 2 for the
 * controller, and then destroys it.
 */
package app.melvibex;

import app.util3.SafeRunnable;
import app.ads.callbacks.MultiRoleHandler;
import app.live.dialog.Analytics;
import app.util3.Base64Flags;

public final class PhaseRunnable implements SafeRunnable {
    public final int kind;
    public final MelviBexController controller;
    public final BannerState owner;

    public PhaseRunnable(BannerState owner,
        MelviBexController controller, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.controller = controller;
    }

    @Override
    public final void onRun() {
        switch (this.kind) {
            case 0:
                this.owner.remove(this.controller);
                return;
            default:
                BannerState bannerState = this.owner;
                MultiRoleHandler multiRoleHandler = bannerState.handler;
                // The one-element array supplies the controller for the %s in the log format.
                Object[] objs = new Object[1];
                MelviBexController melviBexController =
                this.controller;
                objs[0] = melviBexController;
                Analytics.log(
                    multiRoleHandler,
                    false,
                    "removeAndDestroyMelviBexController (%s)",
                    objs
                );
                // The dispatch comes before destroy, so the PhaseStep is handed over while the
                // controller has not yet been destroyed.
                Base64Flags.dispatch(
                    melviBexController,
                    new PhaseStep(bannerState, 2)
                );
                bannerState.destroy(melviBexController);
                return;
        }
    }
}
