/*
 * Handles the two buttons of FacebookLivePolicyDialog. Code 0 finishes the whole hosting activity;
 * any other code records agreement and hands control back to the host.
 */
package app.live.dialog2;

import android.view.View;

public final class PolicyClickListener implements View.OnClickListener {
    public final int action;
    public final FacebookLivePolicyDialog dialog;

    public PolicyClickListener(FacebookLivePolicyDialog facebookLivePolicyDialog, int action) {
        this.action = action;
        this.dialog = facebookLivePolicyDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.activity.finish();
                return;
            default:
                final FacebookLivePolicyDialog dialog = this.dialog;
                // apply updates the in-memory preferences at once and writes to disk later, so
                // SETUP_USER already reads true when onPolicyAgreed runs.
                dialog.prefs.edit().putBoolean("SETUP_USER", true).apply();
                dialog.dismiss();
                ((PolicyAgreeListener) dialog.host).onPolicyAgreed();
                return;
        }
    }
}
