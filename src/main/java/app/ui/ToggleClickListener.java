/*
 * Click handler for a FrameSelector that picks its action from kind. Kind 0 flips the collapsed
 * flag through setCollapsed, so each click undoes the last one. Any other kind runs the panel's
 * onClose callback and does nothing when none is set.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final FrameSelector panel;

    public ToggleClickListener(int kind, FrameSelector panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FrameSelector frameSelector = this.panel;
                frameSelector.setCollapsed(!frameSelector.collapsed);
                break;
            default:
                Function0 onClose = this.panel.onClose;
                if (onClose != null) {
                    onClose.invoke();
                    break;
                }
                break;
        }
    }
}
