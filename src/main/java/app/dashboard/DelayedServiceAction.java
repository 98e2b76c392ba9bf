/*
 * Deferred action for the overlay service: it hides the overlay and then asks the host page's
 * stream service to open its draw config. Kind 0 passes 1, and every other kind passes 3.
 */
package app.dashboard;

import com.dalnetix.lily.live.services.LiveBannerListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelayedServiceAction implements Function0<Unit> {
    public final int kind;
    public final LiveBannerListener service;
    public final DashOverlayPage host;

    /**
     * The stream service is not stored here; it is looked up through the host's navigation each
     * time invoke runs.
     */
    public DelayedServiceAction(LiveBannerListener chatService, DashOverlayPage dashOverlayPage, int kind) {
        this.kind = kind;
        this.service = chatService;
        this.host = dashOverlayPage;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                this.service.hideOverlay();
                this.host.getNav().getServices().getService().openDrawConfig(1);
                break;
            default:
                this.service.hideOverlay();
                this.host.getNav().getServices().getService().openDrawConfig(3);
                break;
        }
        return Unit.INSTANCE;
    }
}
