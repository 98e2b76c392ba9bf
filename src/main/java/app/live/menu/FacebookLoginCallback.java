package app.live.menu;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.main.MainActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import app.graphics.blend.ToastHelper;

/**
 * The older main screen's Facebook login result: a login refreshes the server list, so the
 * Facebook row shows the signed-in state; a failed one says so.
 */
public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    public final MainActivity activity;

    public FacebookLoginCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        ToastHelper.showMessage(this.activity, this.activity.getString(R.string.sign_in_failed));
    }
}
