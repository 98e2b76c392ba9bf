/*
 * Click handler that opens the owning card's preview. Kind 0 always calls showPreview.
 */
package app.dashboard;

import android.view.View;

public final class DrawableClickListener implements View.OnClickListener {
    public final LiveDashboardCard owner;
    public final int kind;

    public DrawableClickListener(LiveDashboardCard liveDashboardCard, int kind) {
        this.kind = kind;
        this.owner = liveDashboardCard;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.showPreview();
                break;
            default:
                LiveDashboardCard liveDashboardCard = this.owner;
                // Any other kind previews only when previewImage already holds a drawable;
                // otherwise the click does nothing.
                if (liveDashboardCard.previewImage.getDrawable() != null) {
                    liveDashboardCard.showPreview();
                    break;
                }
                break;
        }
    }
}
