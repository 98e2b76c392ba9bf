package app.live.menu;

import com.dalnetix.lily.live.activities.main.MainActivity;
import com.dalnetix.lily.live.model.PageFbAccount;

import app.live.ui.PageAccountCallback;

/**
 * The older main screen's Facebook page pick (the role of app.live.dialog.SwitchingListener, kinds 1
 * and 2, for {@link PageAccountsCallback}): the picked account's id is kept as the Facebook target,
 * the picker closes and, when the tap asked for it, the live of the chosen mode starts.
 */
public final class PageSelectedListener implements PageAccountCallback {
    public final PageAccountsCallback callback;
    public final int mode;

    public PageSelectedListener(PageAccountsCallback pageAccountsCallback, int mode) {
        this.callback = pageAccountsCallback;
        this.mode = mode;
    }

    @Override
    public final void onPageAccountSelected(PageFbAccount account) {
        MainActivity activity = this.callback.activity;
        activity.preferences.edit().putString("FACEBOOK_NAME_SELECTED", account.getId()).apply();
        if (activity.dialogHelper != null) {
            activity.dialogHelper.dismiss();
            activity.dialogHelper = null;
        }
        if (this.callback.startLive) {
            activity.startSelectedLive(this.callback.liveServer);
        }
    }
}
