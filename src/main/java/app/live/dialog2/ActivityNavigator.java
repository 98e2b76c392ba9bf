package app.live.dialog2;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

/**
 * The page picker's clicks: action 0 (the access prompt) asks Facebook for the page permissions the
 * list needs and closes the picker; action 1 (cancel) closes it.
 */
public final class ActivityNavigator implements View.OnClickListener {
    public final FbPageSelectDialog dialog;
    public final int action;

    public ActivityNavigator(FbPageSelectDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (this.action == 0 && this.dialog.activity != null) {
            LoginManager.getInstance().logIn(this.dialog.activity,
                    Arrays.asList("pages_show_list", "pages_read_engagement", "pages_manage_posts"));
        }
        this.dialog.dismiss();
    }
}
