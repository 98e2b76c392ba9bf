/*
 * Zero-argument callback for the subscription screen: mode 0 opens the Play Store subscriptions
 * page, and any other mode leaves the screen.
 */
package app.ui6;

import android.content.Intent;
import android.net.Uri;

import com.dalnetix.lily.live.activities.VipComposeActivity;
import com.dalnetix.lily.live.ui.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubscriptionNavAction implements Function0 {
    public final int mode;
    public final VipComposeActivity activity;

    public SubscriptionNavAction(VipComposeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                try {
                    // Any exception from startActivity, such as no app being able to view the
                    // link, is swallowed, so the click then does nothing.
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
                } catch (Exception unused) {
                }
                return Unit.INSTANCE;
            default:
                // When other activities sit below this one in the task, finishing returns to them;
                // as task root it starts HomeActivity first so the task is not left empty.
                if (!this.activity.isTaskRoot()) {
                    this.activity.finish();
                } else {
                    this.activity.startActivity(new Intent(this.activity, (Class<?>) HomeActivity.class));
                    this.activity.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
