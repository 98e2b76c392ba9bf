package com.moloco.sdk.acm.db;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.LiveBroadcast;

import java.util.concurrent.Callable;

import app.di.YoutubeApi;

/**
 * The YouTube broadcast row's GO LIVE read (an R8-merged lambda of the app under its compiled name, run by
 * services.ClickActionListener kind 2 on the io scheduler): the broadcast's live event, with the ingestion URL of its
 * bound stream.
 */
public final class g_2 implements Callable<Object> {
    private final LiveBroadcast broadcast;
    private final YouTube youTube;

    public g_2(LiveBroadcast broadcast, YouTube youTube) {
        this.broadcast = broadcast;
        this.youTube = youTube;
    }

    @Override
    public Object call() throws Exception {
        return YoutubeApi.getLiveEvent(youTube, broadcast.getId());
    }
}
