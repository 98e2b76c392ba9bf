package app.dashboard;

import android.view.View;

import com.dalnetix.lily.live.services.LiveBannerListener;

/**
 * Opens a dashboard panel on click. Kind 1 opens DashboardPanel, and any other kind opens
 * DashboardPanel2.
 */
public final class ServiceClickListener implements View.OnClickListener {
    public final LiveBannerListener service;
    public final int kind;

    public ServiceClickListener(LiveBannerListener chatService, int kind) {
        this.kind = kind;
        this.service = chatService;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.service.pushPage(new DashboardPanel2(this.service));
                break;
            case 1:
                this.service.pushPage(new DashboardPanel(this.service));
                break;
            default:
                this.service.pushPage(new DashboardPanel2(this.service));
                break;
        }
    }
}
