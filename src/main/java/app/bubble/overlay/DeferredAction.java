package app.bubble.overlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final OverlayController owner;

    public DeferredAction(OverlayController overlayController, int kind) {
        this.kind = kind;
        this.owner = overlayController;
    }

    @Override
    public final Object invoke() {
        // Kind 0 returns the owner's result (the bubble's chat). Kind 1 tears down and ends the
        // live, kind 2 goes live, and any other kind gives the session host.
        switch (this.kind) {
            case 0:
                return this.owner.result;
            case 1:
                OverlayController overlayController = this.owner;
                // Cancel scheduled work before ending the live so no pending task runs against
                // an ended one.
                overlayController.reset();
                overlayController.getHost().getService().stopConnection();
                return Unit.INSTANCE;
            case 2:
                this.owner.startLive();
                return Unit.INSTANCE;
            default:
                return this.owner.getHost();
        }
    }
}
