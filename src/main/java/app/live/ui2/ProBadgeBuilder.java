/*
 * Deferred action whose result depends on kind. Kind 0 builds a badge TextView, layers it over the
 * content of the launcher's target activity and returns it. Any other kind calls launch on the
 * launcher and returns Unit. For kind 0 the target must be a CameraLiveActivity, or the cast
 * fails.
 */
package app.live.ui2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.ViewStyles;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import launcher.ComposeLauncher;

public final class ProBadgeBuilder implements Function0 {
    public final int kind;
    public final ComposeLauncher launcher;

    public ProBadgeBuilder(ComposeLauncher launcher, int kind) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ComposeLauncher launcher = this.launcher;
        switch (kind) {
            case 0: {
                // Adds the hidden "pro" ribbon on top of the activity content
                CameraLiveActivity cameraLiveActivity = (CameraLiveActivity) launcher.target;
                TextView textView = new TextView(cameraLiveActivity);
                textView.setText(R.string.game_live_pro_badge);
                textView.setTextColor(-10863104);
                textView.setTextSize(12.0f);
                textView.setTypeface(textView.getTypeface(), 1);
                textView.setBackgroundResource(R.drawable.bg_game_live_pro_ribbon);
                ViewStyles marker = ViewStyles.INSTANCE;
                // Sets 10dp of horizontal and 4dp of vertical padding, each converted to pixels
                // for this activity.
                int dpToPx = marker.dpToPx(10.0f, cameraLiveActivity);
                int dpToPx2 = marker.dpToPx(4.0f, cameraLiveActivity);
                textView.setPadding(dpToPx, dpToPx2, dpToPx, dpToPx2);
                // The badge starts hidden and takes no space until shown.
                textView.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 49);
                // A 64dp top margin, converted to pixels, offsets the badge within the content
                // frame.
                layoutParams.topMargin = marker.dpToPx(64.0f, cameraLiveActivity);
                // addContentView adds the badge alongside the existing content view instead of
                // replacing it.
                cameraLiveActivity.addContentView(textView, layoutParams);
                // The view is not stored here, so the returned reference is how the caller reaches
                // it later.
                return textView;
            }
            default:
                launcher.launch();
                return Unit.INSTANCE;
        }
    }
}
