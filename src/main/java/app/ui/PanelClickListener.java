/*
 * Click handler tied to a CardHolder. Kind 0 toggles the collapsed state of the holder's
 * FrameSelector panel and does nothing when there is no panel. Any other kind switches the holder
 * between shown and hidden, based on isVisible().
 */
package app.ui;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
    public final int kind;
    public final CardHolder owner;

    public PanelClickListener(CardHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FrameSelector frameSelector = this.owner.panel;
                if (frameSelector != null) {
                    frameSelector.setCollapsed(!frameSelector.collapsed);
                    return;
                }
                return;
            default:
                CardHolder cardHolder = this.owner;
                if (cardHolder.isVisible()) {
                    cardHolder.hide();
                    return;
                } else {
                    cardHolder.show();
                    return;
                }
        }
    }
}
