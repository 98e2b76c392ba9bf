/*
 * Handles a button press in several dialogs of the main screen. The type fixed at construction
 * chooses the action: 0 signs out of Google, 1 clears the stored Twitch login, 2 clears the
 * restream account, and any other value closes the activity. The account cases finish by pointing
 * the server list adapter at the account store again and redrawing it.
 */
package app.live.menu;

import app.callbacks.MultiListener;

import android.content.DialogInterface;

import com.dalnetix.lily.live.activities.main.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;

import app.streaming.AccountManager2;

import app.accounts.ui.ServerListAdapter;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity mainActivity, int type) {
        this.type = type;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.type;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0: {
                AccountManager2 accountStore = activity.billingManager;
                // Builds default sign-in options with email and profile, and gets the client from
                // the account store's app context.
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail().requestProfile().build();
                GoogleSignIn.getClient(accountStore.app, options).signOut()
                        .addOnCompleteListener(activity, (OnCompleteListener) new MultiListener(activity));
                // The dialog closes at once and does not wait for the sign-out result.
                dialogInterface.dismiss();
                return;
            }
            case 1:
                activity.billingManager.accessToken = null;
                // Each stored Twitch key is cleared in its own edit, and commit writes it
                // synchronously before the next line runs.
                activity.preferences.edit().putString("TWITCH_ACCESS_TOKEN", null).commit();
                activity.preferences.edit().putString("TWITCH_SERVER_URL", null).commit();
                activity.preferences.edit().putString("TWITCH_SERVER_NAME", null).commit();
                ServerListAdapter serverListAdapter = activity.adapter;
                // The adapter is handed the same account store and then redrawn, so its rows show
                // the cleared login.
                serverListAdapter.accountStore = activity.billingManager;
                serverListAdapter.notifyDataSetChanged();
                dialogInterface.dismiss();
                return;
            case 2:
                activity.billingManager.setRestream(null);
                activity.billingManager.restream = null;
                ServerListAdapter serverListAdapter2 = activity.adapter;
                serverListAdapter2.accountStore = activity.billingManager;
                serverListAdapter2.notifyDataSetChanged();
                dialogInterface.dismiss();
                return;
            default:
                // For any unknown type the activity ends without dismissing the dialog first.
                activity.finish();
                return;
        }
    }
}
