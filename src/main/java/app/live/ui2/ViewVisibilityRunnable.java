/*
 * Runnable that hides a LinearLayout when run. Kinds 0 to 3 only set it to GONE. Any other kind
 * also resets its translation to zero and clears the tag stored under the twitchSheet id.
 */
package app.live.ui2;

import android.view.View;
import android.widget.LinearLayout;

import com.dalnetix.lily.live.R;

public final class ViewVisibilityRunnable implements Runnable {
    public final int kind;
    public final LinearLayout layout;

    @Override
    public final void run() {
        int i = this.kind;
        LinearLayout linearLayout = this.layout;
        switch (i) {
            case 0: {
                // The layout stops taking part in layout.
                linearLayout.setVisibility(View.GONE);
                return;
            }
            case 1: {
                linearLayout.setVisibility(View.GONE);
                return;
            }
            case 2: {
                linearLayout.setVisibility(View.GONE);
                return;
            }
            case 3: {
                linearLayout.setVisibility(View.GONE);
                return;
            }
            default:
                // Hides the sheet and resets its drag offset
                linearLayout.setVisibility(View.GONE);
                // Both translations go back to zero, so the layout appears at its laid-out
                // position when it is shown again, not at its last offset.
                linearLayout.setTranslationX(0.0f);
                linearLayout.setTranslationY(0.0f);
                // Clears only the tag stored under this id; other tags on the view are kept.
                linearLayout.setTag(R.id.twitchSheet, null);
                return;
        }
    }

    public ViewVisibilityRunnable(int kind, LinearLayout linearLayout) {
        this.kind = kind;
        this.layout = linearLayout;
    }
}
