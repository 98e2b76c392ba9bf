package runnables;

import android.view.View;

import com.dalnetix.lily.live.activities.camera.CameraActivity;
import com.dalnetix.lily.live.activities.camera.TwitchStreamActivity;
import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;
import com.dalnetix.lily.live.model.LiveChatModel;
import com.dalnetix.lily.live.model.TwitchData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import app.di.YoutubeApi;
import app.error.StreamError;
import app.live.callbacks.ChatUpdateTask;
import app.live.callbacks.LiveChatPoller;
import app.live.callbacks.TwitchStreamThread;
import app.live.callbacks.TwitchViewerCountCallback;
import stream.StreamStatus;

/**
 * Steps of the camera screens, chosen by kind (one class for the runnables errors.RunnableTask,
 * tasks.RunnableTask and runnables.RunnableTask name): kind 24 shows the Twitch screen's polled
 * viewer count (app.live.callbacks.TwitchViewerCountCallback); kind 23 shows a stream error that the
 * stream's status callback reported; the YouTube screens' chat: 26 sends the token screen's
 * message (on a worker thread), 27 hands the token screen's polled messages to its chat list,
 * 29 adds the message YoutubeStreamActivity sent to its chat list.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public RunnableTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 26: {
                YoutubeCameraTokenActivity activity = (YoutubeCameraTokenActivity) target;
                try {
                    LiveChatModel sent = YoutubeApi.sendChatMessage(activity.youTubeService, (String) value, activity.broadcast.channelId);
                    if (sent != null) {
                        activity.runOnUiThread(() -> activity.tokenAdapter.addMessage(sent));
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return;
            }
            case 27: {
                // The unread count grows by how much the list grew while the chat panel is closed.
                YoutubeCameraTokenActivity activity = ((LiveChatPoller) target).owner.activity;
                ArrayList models = (ArrayList) value;
                if (activity.chatLayout.getVisibility() == View.GONE) {
                    activity.chatUnreadCount += models.size() - ((ArrayList) activity.tokenAdapter.getData()).size();
                    if (activity.chatUnreadCount != 0) {
                        activity.messageCountText.setVisibility(View.VISIBLE);
                        activity.messageCountText.setText(String.valueOf(activity.chatUnreadCount));
                    }
                } else {
                    activity.chatUnreadCount = 0;
                }
                activity.tokenAdapter.updateMessagesAsync(models);
                return;
            }
            case 24: {
                TwitchStreamActivity activity = ((TwitchStreamThread) ((TwitchViewerCountCallback) target).task.thread).activity;
                activity.viewerCountText.setText(String.valueOf(((TwitchData) value).getViewerCount()));
                return;
            }
            case 29: {
                if (value != null) {
                    ((YoutubeStreamActivity) ((ChatUpdateTask) target).owner).broadcastAdapter.addMessage((LiveChatModel) value);
                }
                return;
            }
            default: {
                CameraActivity activity = (CameraActivity) target;
                StreamStatus status = (StreamStatus) value;
                StreamError error = status.getError();
                activity.showAlertDialog("Error", error != null ? error.message : status.toString());
            }
        }
    }
}
