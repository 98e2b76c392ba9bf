package com.dalnetix.lily.live.services;

import android.view.View;

import com.skydoves.powerspinner.PowerSpinnerView;

/**
 * Kind 0 triggers the spinner's own click handling, and any other kind opens or closes its list.
 */
public final class SpinnerClickListener implements View.OnClickListener {
    public final int kind;
    public final PowerSpinnerView spinner;

    public SpinnerClickListener(PowerSpinnerView spinnerview, int kind) {
        this.kind = kind;
        this.spinner = spinnerview;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                spinner.performClick();
                break;
            default:
                spinner.showOrDismiss();
                break;
        }
    }
}
