/*
 * Routes a click to the held e_2 view according to the mode set at construction: mode 1 passes the
 * view to the static e_2.b, and mode 0 or any other value calls its w().
 */
package player.callbacks;

import android.view.View;

import com.explorestack.iab.vast.activity.e_2;

public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final e_2 activity;

    public ActivityClickListener(e_2 adView, int mode) {
        this.mode = mode;
        this.activity = adView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.w();
                return;
            case 1:
                e_2.b(this.activity);
                return;
            default:
                this.activity.w();
                return;
        }
    }
}
