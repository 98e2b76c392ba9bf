/*
 * Keeps one final reference to an e_2 view, set once by the constructor.
 */
package player.callbacks;

import com.explorestack.iab.vast.activity.e_2;

public final class ActivityHolder {
    public final e_2 activity;

    public ActivityHolder(e_2 adView) {
        this.activity = adView;
    }
}
