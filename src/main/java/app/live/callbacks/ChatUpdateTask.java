package app.live.callbacks;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import polling.PollTask;
import app.connection.ActivityRef;
import app.di.YoutubeApi;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;
import com.dalnetix.lily.live.model.LiveChatModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Serializable;
import java.util.ArrayList;

import runnables.RunnableTask;

/**
 * Runnable for chat work. value and owner change meaning with kind.
 */
public final class ChatUpdateTask implements Runnable {

    public final Object value;
    public final int kind;
    public final Object owner;

    /**
     * Kind 3 sets the soft input mode, passed as owner, on the given activity's window.
     */
    public ChatUpdateTask(Activity value, Integer owner) {
        this.kind = 3;
        this.value = value;
        this.owner = owner;
    }

    public ChatUpdateTask(Object owner, Serializable value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Case 0 sends a message over the network, so it must run off the UI thread. The
                // result is posted back to the UI thread.
                YoutubeStreamActivity activity = (YoutubeStreamActivity) owner;
                try {
                    String message = (String) value;
                    LiveChatModel sent = YoutubeApi.sendChatMessage(
                            activity.youTubeClient,
                            message,
                            activity.broadcast.channelId
                    );
                    activity.runOnUiThread(new RunnableTask(29, this, sent));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return;

            case 1:
                // Case 1 runs on the UI thread with the full polled list. The unread count grows
                // by how much the list grew since the adapter last updated.
                ArrayList models = (ArrayList) value;
                StreamTimeoutThread timeoutThread =
                        ((ChatPollTask) owner).state;

                if (timeoutThread.activity.chatLayout.getVisibility() == View.GONE) {
                    timeoutThread.activity.chatUnreadCount +=
                            models.size() -
                                    ((ArrayList) timeoutThread.activity.broadcastAdapter.getData()).size();
                    if (timeoutThread.activity.chatUnreadCount != 0) {
                        timeoutThread.activity.messageCountText.setVisibility(View.VISIBLE);
                        timeoutThread.activity.messageCountText.setText(
                                String.valueOf(timeoutThread.activity.chatUnreadCount)
                        );
                    }
                } else {
                    // An open chat panel counts as read.
                    timeoutThread.activity.chatUnreadCount = 0;
                }

                timeoutThread.activity.broadcastAdapter.updateMessagesAsync(models);
                return;

            case 2:
                String viewerCount = (String) value;
                YoutubeStreamActivity viewerActivity =
                        (YoutubeStreamActivity) ((ActivityRef) ((PollTask) owner).target).activity;
                viewerActivity.viewerCountText.setText(viewerCount);
                return;

            default:
                Activity activity3 = (Activity) value;
                try {
                    Window drawerWindow = activity3.getWindow();
                    if (drawerWindow != null) {
                        drawerWindow.setSoftInputMode((Integer) owner);
                    }
                } catch (Exception ignored) {}
        }
    }
}
