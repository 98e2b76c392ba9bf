/*
 * Runs one YouTube live-chat moderation call synchronously on whichever thread invokes call. mode
 * chooses the call. With 0, the chat id and channel id go to YoutubeApi.moderateUser. Any other
 * value bans that channel from the chat for a limited time.
 */
package app.streaming;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ChannelProfileDetails;
import com.google.api.services.youtube.model.LiveChatBan;
import com.google.api.services.youtube.model.LiveChatBanSnippet;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Collections;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import app.di.YoutubeApi;

public final class LiveChatModerationTask implements Callable {

    public final String channelId;
    public final int mode;

    public final BroadcastRepository repository;
    public final String targetId;

    /**
     * liveChatId is stored as targetId, and channelToFetch is the channel acted on.
     */
    public LiveChatModerationTask(final BroadcastRepository repository, final String liveChatId, final String channelToFetch, final int mode) {
        this.mode = mode;
        this.repository = repository;
        this.targetId = liveChatId;
        this.channelId = channelToFetch;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.mode) {
            case 0:
                return YoutubeApi.moderateUser(this.repository.getYouTubeService(), this.targetId, this.channelId);
            default:
                // temporary one-hour ban of the channel in the live chat
                final YouTube youTubeService = this.repository.getYouTubeService();
                final TreeMap treeMap = YoutubeApi.MAGNITUDE_SUFFIXES;
                final LiveChatBan liveChatBan = new LiveChatBan();
                final LiveChatBanSnippet liveChatBanSnippet = new LiveChatBanSnippet();
                liveChatBanSnippet.setLiveChatId(this.targetId);
                liveChatBanSnippet.setType("temporary");
                liveChatBanSnippet.setBannedUserDetails(new ChannelProfileDetails().setChannelId(this.channelId));
                liveChatBanSnippet.setBanDurationSeconds(BigInteger.valueOf(3600L));
                liveChatBan.setSnippet(liveChatBanSnippet);
                // Inserts the ban with only the snippet part and returns the created LiveChatBan.
                // An API or network failure surfaces as the IOException that call declares.
                return youTubeService.liveChatBans().insert(Collections.singletonList("snippet"), liveChatBan).execute();
        }
    }
}
