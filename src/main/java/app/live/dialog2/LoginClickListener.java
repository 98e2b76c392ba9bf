/*
 * Click handler for FbPageSelectDialog buttons. Kind 0 dismisses the dialog and starts a Facebook
 * login asking for three page permissions; any other kind only dismisses.
 */
package app.live.dialog2;

import android.app.Activity;
import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;

public final class LoginClickListener implements View.OnClickListener {

    public final int kind;
    public final FbPageSelectDialog dialog;
    public LoginClickListener(FbPageSelectDialog parent, int kind) {
        this.kind = kind;
        this.dialog = parent;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Activity act = dialog.activity;
                // Without an activity the click does nothing and the dialog stays open.
                if (act != null) {
                    dialog.dismiss();
                    com.facebook.appevents.i_2.d0(act, null);
                    List<String> permissions = Arrays.asList("pages_show_list", "pages_read_engagement", "pages_manage_posts");
                    LoginManager.getInstance().logIn(act, permissions);
                }
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

}
