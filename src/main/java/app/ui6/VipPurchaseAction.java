/*
 * Click handler for the VIP screen: variant 0 starts the monthly ad-removal purchase, 1 the yearly
 * one, and any other value opens the Play Store subscriptions page through a VIEW intent.
 */
package app.ui6;

import android.content.Intent;
import android.net.Uri;

import com.dalnetix.lily.live.activities.VipActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VipPurchaseAction implements Function0 {
    public final int variant;
    public final VipActivity activity;

    public VipPurchaseAction(VipActivity vipActivity, int variant) {
        this.variant = variant;
        this.activity = vipActivity;
    }

    @Override
    public final Object invoke() {
        int selected = this.variant;
        VipActivity vipActivity = this.activity;
        switch (selected) {
            case 0:
                int monthlyStability = VipActivity.stability;
                vipActivity.purchase("remove_ads_per_month");
                return Unit.INSTANCE;
            case 1:
                int yearlyStability = VipActivity.stability;
                vipActivity.purchase("remove_ads_per_year");
                return Unit.INSTANCE;
            default:
                int accountStability = VipActivity.stability;
                // The VIEW intent names no target app, so the system resolves it to whatever
                // handles that URI; it is started from the VipActivity itself.
                vipActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
                return Unit.INSTANCE;
        }
    }
}
