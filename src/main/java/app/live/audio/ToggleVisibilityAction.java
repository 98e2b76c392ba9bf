/*
 * No-argument callback that flips a panel's visibility through the activity's setPanelVisible and
 * returns Unit.
 */
package app.live.audio;

import android.view.View;
import android.widget.LinearLayout;

import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleVisibilityAction implements Function0 {
    public final int mode;
    public final AudioLiveActivity activity;
    public final LinearLayout layout;

    public ToggleVisibilityAction(AudioLiveActivity activity, LinearLayout layout, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same code, so mode does not change the result.
        switch (mode) {
            case 0:
                // A visible panel gets hidden and any other state
                // gets shown.
                this.activity.setPanelVisible(this.layout, this.layout.getVisibility() != View.VISIBLE);
                return Unit.INSTANCE;
            default:
                // The visibility is read when the action runs, not when it was built.
                this.activity.setPanelVisible(this.layout, this.layout.getVisibility() != View.VISIBLE);
                return Unit.INSTANCE;
        }
    }
}
