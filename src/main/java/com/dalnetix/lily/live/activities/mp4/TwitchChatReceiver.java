package com.dalnetix.lily.live.activities.mp4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalnetix.lily.live.model.LiveChatModel;
import com.dalnetix.lily.live.services.IRCService;

/**
 * The Twitch video-file screen's chat receiver (the receiver role, kind 1, of the merged
 * com.facebook.internal.d_2): each message the IRC service broadcasts goes to the screen's chat
 * list.
 */
public final class TwitchChatReceiver extends BroadcastReceiver {
    public final TwitchMp4Activity activity;

    public TwitchChatReceiver(TwitchMp4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LiveChatModel model = new LiveChatModel();
        model.setUserName(intent.getStringExtra(IRCService.EXTRA_USER_NAME));
        model.setMessage(intent.getStringExtra(IRCService.EXTRA_MESSAGE));
        model.setServer("TWITCH_SERVER");
        activity.chatAdapter.addMessage(model);
    }
}
