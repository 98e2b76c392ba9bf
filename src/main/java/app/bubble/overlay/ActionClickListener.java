/*
 * Runs one of the panel's actions when a view is clicked, choosing by this listener's kind and by
 * the panel's state at the moment of the click. The panel holds both the actions and the state,
 * and this listener only reads them.
 */
package app.bubble.overlay;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final ModerationPanel controller;

    public ActionClickListener(ModerationPanel controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 0 runs the primary action while the state is WAITING and the secondary action
            // in every other state.
            case 0:
                ModerationPanel controller = this.controller;
                (controller.state == ActivityCallback.WAITING ? controller.primaryAction : controller.secondaryAction).invoke();
                return;
            default:
                ModerationPanel controller2 = this.controller;
                // Any other kind goes by state ordinal: 1 runs the toggle action, 2 runs the
                // primary action, and any other ordinal ignores the click.
                int ordinal = controller2.state.ordinal();
                if (ordinal == 1) {
                    controller2.toggleAction.invoke();
                } else if (ordinal == 2) {
                    controller2.primaryAction.invoke();
                }
                return;
        }
    }
}
