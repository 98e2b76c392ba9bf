package app.live.menu;

import android.content.Intent;
import android.view.View;

import com.dalnetix.lily.live.activities.VipComposeActivity;
import com.dalnetix.lily.live.activities.main.MainActivity;

/**
 * The older main screen's remove-ads button (the role of app.ui.adapters.ActionClickListener,
 * kind 1): opens the VIP screen, whose subscription removes the ads.
 */
public final class RemoveAdsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RemoveAdsClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, VipComposeActivity.class));
    }
}
