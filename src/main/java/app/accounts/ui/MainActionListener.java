/*
 * Runs a main-screen action for ServerListAdapter through its MainActivity reference. Action 0
 * opens the ScheduleFormFragment dialog, and any other code starts the ManageYouTubeVideo screen.
 * Both first need billingManager to report a signed-in account. Without one, the sign-in intent
 * starts instead under request code 1995, and the chosen action is not carried out here.
 */
package app.accounts.ui;

import android.content.Intent;
import android.view.View;

import com.dalnetix.lily.live.activities.ManageYouTubeVideo;
import com.dalnetix.lily.live.activities.main.MainActivity;

import app.schedule.ScheduleFormFragment;

public final class MainActionListener implements View.OnClickListener {
    public final int action;
    public final ServerListAdapter host;

    public MainActionListener(ServerListAdapter serverListAdapter, int action) {
        this.action = action;
        this.host = serverListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ServerListAdapter serverListAdapter = this.host;
        switch (i) {
            case 0:
                MainActivity mainActivity = serverListAdapter.mainActivityRef;
                if (mainActivity.billingManager.getAccount() != null) {
                    new ScheduleFormFragment().show(mainActivity.getSupportFragmentManager(), "ScheduleLiveDialog");
                    return;
                } else {
                    // Both actions use request code 1995, so the result handler cannot tell which
                    // one the user tapped.
                    mainActivity.startActivityForResult(mainActivity.billingManager.createSignInIntent(), 1995);
                    return;
                }
            default:
                MainActivity mainActivity2 = serverListAdapter.mainActivityRef;
                if (mainActivity2.billingManager.getAccount() != null) {
                    mainActivity2.startActivity(new Intent(mainActivity2, ManageYouTubeVideo.class));
                    return;
                } else {
                    mainActivity2.startActivityForResult(mainActivity2.billingManager.createSignInIntent(), 1995);
                    return;
                }
        }
    }
}
