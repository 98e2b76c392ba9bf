/*
 * Handles dialog clicks for several screens through one target object whose expected type depends
 * on kind: it closes an AlertDialog, opens this app's system settings page, sorts a debug list
 * adapter, signs out of Google, opens the store listing, or records a single-choice selection. The
 * target is cast without a check, so a target of the wrong type for its kind throws
 * ClassCastException on click.
 */
package app.ads.tasks;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ArrayAdapter;

import app.streaming.AccountManager2;
import app.tasks.FileComparator;
import app.ui.touch.MultiTouchListener;
import app.ui6.ConfigClickListener;

import app.live.actions.LiveEndActionHandler;
import com.google.android.gms.tasks.OnCompleteListener;
import choice.SingleChoiceState;

import com.dalnetix.lily.live.activities.ConfigActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GenericDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ((AlertDialog) this.target).dismiss();
                return;
            case 1: {
                dialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(268435456);
                // The package name is taken from the target Context, so the settings page shown is
                // the one for that package.
                Context context = (Context) this.target;
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                return;
            }
            case 2: {
                ArrayAdapter adapter = (com.appodeal.ads.utils.debug.c_2) this.target;
                // which is the tapped item's index: 0 sorts with comparator variant 8, 1 with
                // variant 9, and any other index leaves the order as it is before the dialog
                // closes.
                if (which == 0) {
                    adapter.sort(new FileComparator(8));
                } else if (which == 1) {
                    adapter.sort(new FileComparator(9));
                }
                dialog.dismiss();
                return;
            }
            case 3: {
                ConfigActivity activity = ((ConfigClickListener) this.target).getActivity();
                AccountManager2 accountManager = activity.accountManager;
                // Builds a client from the default sign-in options plus email and profile, using
                // the account manager's app as context, only to call signOut on it.
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail().requestProfile().build();
                GoogleSignInClient client = GoogleSignIn.getClient(accountManager.app, options);
                // Sign-out completion is reported to LiveEndActionHandler, tied to the
                // activity's lifecycle.
                client.signOut().addOnCompleteListener(activity, (OnCompleteListener) new LiveEndActionHandler(this, client));
                return;
            }
            case 4: {
                MultiTouchListener listener = (MultiTouchListener) this.target;
                String packageName = ((ConfigActivity) listener.getObject()).getPackageName();
                try {
                    ((ConfigActivity) listener.getObject())
                            .startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    ((ConfigActivity) listener.getObject())
                            .startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                return;
            }
            default: {
                // Records which as the chosen index and resets pendingIndex to -1 before closing;
                // tapping the third item stores 2.
                SingleChoiceState state = (SingleChoiceState) this.target;
                state.selectedIndex = which;
                state.pendingIndex = -1;
                dialog.dismiss();
                return;
            }
        }
    }

    public GenericDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
