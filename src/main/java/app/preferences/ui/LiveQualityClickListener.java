/*
 * Click listener that ties a LiveQualityActivity to an action code fixed at construction. One code
 * closes the screen, and every other code applies a newly built setting to that activity.
 */
package app.preferences.ui;

import android.view.View;

import app.live.jobs.LiveQualitySetting;

import com.dalnetix.lily.live.ui.settings.LiveQualityActivity;

public final class LiveQualityClickListener implements View.OnClickListener {
    public final int action;

    public final LiveQualityActivity activity;

    public LiveQualityClickListener(LiveQualityActivity act, int action) {
        this.action = action;
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // Action 0 closes the screen. Any other value applies the default LiveQualitySetting (Auto),
        // reporting it.
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                activity.applySetting(new LiveQualitySetting(), true);
                break;
        }
    }
}
