package com.dalnetix.lily.live.services;

import android.os.SystemClock;

import app.ui.adapters.ChatAdapter;
import io.reactivex.rxjava3.disposables.Disposable;
import app.di.YouTubeBroadcastInfo;

import com.dalnetix.lily.live.model.BroadcastData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChatRefreshAction implements Function0 {

    public final int action;

    public final DefaultRecorderService recorderService;

    public final List messages;

    public ChatRefreshAction(DefaultRecorderService defaultRecorderService, List list, int action) {
        this.action = action;
        this.recorderService = defaultRecorderService;
        this.messages = list;
    }

    @Override
    public final Object invoke() {
        // Action 0 merges new messages into the chat list; any other action replaces the list.
        switch (this.action) {
            case 0:
                BroadcastData broadcastData = this.recorderService.broadcastData;
                YouTubeBroadcastInfo youtubeEventData = broadcastData != null ? broadcastData.getYoutubeEventData() : null;
                String liveChatId = youtubeEventData != null ? youtubeEventData.channelId : null;
                DefaultRecorderService defaultRecorderService = this.recorderService;
                // Chat polling stops once the broadcast has run for more than six hours
                if (liveChatId != null && SystemClock.elapsedRealtime() - defaultRecorderService.getChronometer().getBase() > 21600000L) {
                    Disposable subscription = defaultRecorderService.youtubeSubscription;
                    if (subscription != null) {
                        subscription.dispose();
                    }
                } else {
                    ChatAdapter chatAdapter = defaultRecorderService.chatSession;
                    if (chatAdapter != null) {
                        ArrayList items = (ArrayList) chatAdapter.getItems();
                        List list = this.messages;
                        // Messages already shown are dropped before appending, so duplicates are
                        // not shown twice; this mutates the caller's list.
                        list.removeAll(items);
                        items.addAll(list);
                        chatAdapter.notifyDataSetChanged();
                    }
                    ChatAdapter chatAdapter2 = defaultRecorderService.chatSession;
                    if (chatAdapter2 != null) {
                        ((ArrayList) chatAdapter2.getItems()).size();
                    }
                }
                return Unit.INSTANCE;
            default:
                ChatAdapter chatAdapter3 = this.recorderService.chatSession;
                if (chatAdapter3 != null) {
                    chatAdapter3.setMessages(this.messages);
                }
                return Unit.INSTANCE;
        }
    }
}
