package app.bubble.overlay;

import com.dalnetix.lily.live.services.LiveStreamService;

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
        // Kind 0 returns the owner's result. Kind 1 tears down, kind 2 broadcasts, and any other
        // kind wraps the session host.
        switch (this.kind) {
            case 0:
                return this.owner.result;
            case 1:
                OverlayController overlayController = this.owner;
                // Cancel scheduled work before releasing the host so no pending task runs against
                // a released host.
                overlayController.scheduler.cancel();
                overlayController.session.host.release();
                return Unit.INSTANCE;
            case 2:
                this.owner.broadcast();
                return Unit.INSTANCE;
            default:
                return LiveStreamService.wrap(this.owner.session.host);
        }
    }
}
