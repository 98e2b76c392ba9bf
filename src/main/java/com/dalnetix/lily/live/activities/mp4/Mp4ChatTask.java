package com.dalnetix.lily.live.activities.mp4;

import android.view.View;
import android.widget.Toast;

import com.dalnetix.lily.live.model.LiveChatModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import app.di.YoutubeApi;
import app.ui.adapters.ChatAdapter;

/**
 * The video-file screens' chat steps (the chat roles of the androidx-named runnable f_2, as
 * runnables.RunnableTask's chat kinds are the camera screens'): kinds 14 and 17 send a message
 * (on a worker thread) from YoutubeMp4Activity and YoutubeMp4TokenActivity and add it to their
 * chat list; 15 and 18 hand their polled messages to the list; 10 adds a message to a screen's
 * chat list, 11 a Facebook live comment; 9 shows the custom RTMP screen's message as a toast (as
 * the Facebook file screen's CommentLoadRunnable does).
 */
public final class Mp4ChatTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public Mp4ChatTask(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                YoutubeMp4Activity activity = (YoutubeMp4Activity) owner;
                send(activity, activity.listAdapter, activity.youTubeService, activity.broadcastInfo.channelId);
                return;
            }
            case 17: {
                YoutubeMp4TokenActivity activity = (YoutubeMp4TokenActivity) owner;
                send(activity, activity.serverAdapter, activity.youTube, activity.broadcast.channelId);
                return;
            }
            case 15: {
                YoutubeMp4Activity activity = (YoutubeMp4Activity) ((YoutubeChatPoller) owner).owner.activity;
                update(activity, activity.listAdapter);
                return;
            }
            case 18: {
                YoutubeMp4TokenActivity activity = (YoutubeMp4TokenActivity) ((ChatPollTask) owner).chatThread.activity;
                update(activity, activity.serverAdapter);
                return;
            }
            case 9:
                Toast.makeText((Mp4Activity2) owner, (String) value, Toast.LENGTH_SHORT).show();
                return;
            case 11: {
                Mp4FacebookActivity activity = ((FacebookSseHandler) owner).activity;
                activity.serverAdapter.addMessage((LiveChatModel) value);
                return;
            }
            default: {
                Mp4Activity2 activity = (Mp4Activity2) owner;
                if (activity.chatRecyclerView.getAdapter() instanceof ChatAdapter) {
                    LiveChatModel model = new LiveChatModel();
                    model.setMessage((String) value);
                    ((ChatAdapter) activity.chatRecyclerView.getAdapter()).addMessage(model);
                }
            }
        }
    }

    private void send(Mp4Activity2 activity, ChatAdapter adapter, com.google.api.services.youtube.YouTube youTube, String liveChatId) {
        try {
            LiveChatModel sent = YoutubeApi.sendChatMessage(youTube, (String) value, liveChatId);
            if (sent != null) {
                activity.runOnUiThread(() -> adapter.addMessage(sent));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /** The unread count grows by how much the list grew while the chat panel is closed. */
    private void update(Mp4Activity2 activity, ChatAdapter adapter) {
        ArrayList models = (ArrayList) value;
        if (activity.chatLayout.getVisibility() != View.VISIBLE) {
            activity.messageCount += models.size() - ((ArrayList) adapter.getData()).size();
            if (activity.messageCount != 0) {
                activity.messageCountText.setVisibility(View.VISIBLE);
                activity.messageCountText.setText(String.valueOf(activity.messageCount));
            }
        } else {
            activity.messageCount = 0;
        }
        adapter.updateMessagesAsync(models);
    }
}
