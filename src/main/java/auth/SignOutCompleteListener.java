package auth;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalnetix.lily.live.activities.ConfigActivity;
import com.dalnetix.lily.live.ui.home.HomeActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.tasks.GenericDialogClickListener;
import app.ui6.ConfigClickListener;

/**
 * The end of the older config screen's Google sign-out (GenericDialogClickListener's kind 3; the
 * (GenericDialogClickListener, GoogleSignInClient) role that R8 merged into a live-end action handler):
 * access is revoked and the account cleared before HomeActivity starts, and the config screen finishes
 * so it does not stay on the back stack.
 */
public final class SignOutCompleteListener implements OnCompleteListener<Void> {
    public final GenericDialogClickListener dialogListener;
    public final GoogleSignInClient client;

    public SignOutCompleteListener(GenericDialogClickListener dialogListener, GoogleSignInClient client) {
        this.dialogListener = dialogListener;
        this.client = client;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        client.revokeAccess();
        ConfigActivity activity = ((ConfigClickListener) dialogListener.target).getActivity();
        activity.accountManager.account = null;
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
