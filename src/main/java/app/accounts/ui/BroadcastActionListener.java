/*
 * Handles a tap on one part of a broadcast row and routes it to the ManageYouTubeVideo screen
 * reached through the adapter's manageActivity. The action code fixed at construction picks the
 * behavior: 0 and 1 play the broadcast by id, 2 shares its watch link through a chooser, 3 asks to
 * end it, and any other code asks to delete it. The two confirmation dialogs hand the real work to
 * DialogActionListener when Yes is pressed.
 */
package app.accounts.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import app.ads.tasks.DialogDismissListener;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.ManageYouTubeVideo;
import com.dalnetix.lily.live.activities.mp4.DialogActionListener;
import com.google.api.services.youtube.model.LiveBroadcast;

public final class BroadcastActionListener implements View.OnClickListener {
    /**
     * Set once per view by BroadcastListAdapter: thumbnail 0, play icon 1, share 2, end button 3,
     * delete 4.
     */
    public final int action;
    public final BroadcastListAdapter adapter;
    public final LiveBroadcast broadcast;

    public BroadcastActionListener(BroadcastListAdapter broadcastListAdapter, LiveBroadcast liveBroadcast, int action) {
        this.action = action;
        this.adapter = broadcastListAdapter;
        this.broadcast = liveBroadcast;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        LiveBroadcast liveBroadcast = this.broadcast;
        BroadcastListAdapter broadcastListAdapter = this.adapter;
        // Action 4 has no case of its own, so it and any unknown code reach the delete dialog in
        // default.
        switch (i) {
            case 0:
                broadcastListAdapter.manageActivity.playBroadcast(liveBroadcast.getId());
                return;
            case 1:
                broadcastListAdapter.manageActivity.playBroadcast(liveBroadcast.getId());
                return;
            case 2:
                ManageYouTubeVideo manageYouTubeVideo = broadcastListAdapter.manageActivity;
                String id = liveBroadcast.getId();
                manageYouTubeVideo.getClass();
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", "http://www.youtube.com/watch?v=" + id);
                    intent.setType("text/plain");
                    manageYouTubeVideo.startActivity(Intent.createChooser(intent, "Send To"));
                    return;
                } catch (ActivityNotFoundException unused) {
                    // When no app can take the chooser, the exception is swallowed and the tap
                    // does nothing.
                    return;
                }
            case 3:
                ManageYouTubeVideo manageYouTubeVideo2 = broadcastListAdapter.manageActivity;
                String id2 = liveBroadcast.getId();
                manageYouTubeVideo2.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(manageYouTubeVideo2);
                // The dialog is not cancelable, so only Yes or No closes it; Yes passes the
                // broadcast id to DialogActionListener kind 4, and No uses DialogDismissListener
                // kind 24.
                builder.setMessage(manageYouTubeVideo2.getResources().getString(R.string.end_broadcast_dialog)).setCancelable(false).setPositiveButton(manageYouTubeVideo2.getString(R.string.yes), new DialogActionListener(4, manageYouTubeVideo2, id2)).setNegativeButton(manageYouTubeVideo2.getString(R.string.no), new DialogDismissListener(24));
                builder.create().show();
                return;
            default:
                ManageYouTubeVideo manageYouTubeVideo3 = broadcastListAdapter.manageActivity;
                manageYouTubeVideo3.getClass();
                AlertDialog.Builder builder2 = new AlertDialog.Builder(manageYouTubeVideo3);
                // Unlike the end dialog, Yes here passes the whole LiveBroadcast to
                // DialogActionListener kind 5 rather than only its id.
                builder2.setMessage(manageYouTubeVideo3.getResources().getString(R.string.delete_broadcast)).setCancelable(false).setPositiveButton(manageYouTubeVideo3.getString(R.string.yes), new DialogActionListener(5, manageYouTubeVideo3, liveBroadcast)).setNegativeButton(manageYouTubeVideo3.getString(R.string.no), new DialogDismissListener(25));
                builder2.create().show();
                return;
        }
    }
}
