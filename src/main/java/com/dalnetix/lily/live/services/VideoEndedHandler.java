/*
 * Callback that receives a VideoInfo or null when a stream ends. Both kinds first run a StreamTask
 * on the main thread, kind 0 with a task of kind 1 and other kinds with one of kind 3. Given a
 * VideoInfo, the callback opens VideoEndedActivity with extras from ExtrasWriter, using the stored
 * timestamp. Kind 0 also clears broadcastData. Other kinds, given null, end the Facebook broadcast
 * if a live video id is present.
 */
package com.dalnetix.lily.live.services;

import com.dalnetix.lily.live.activities.VideoEndedActivity;
import com.dalnetix.lily.live.model.BroadcastData;
import com.dalnetix.lily.live.model.FacebookStream;
import com.dalnetix.lily.live.model.VideoInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VideoEndedHandler implements Function1 {
    public final DefaultRecorderService owner;
    public final int kind;
    /**
     * Fixed at construction and handed to ExtrasWriter unchanged.
     */
    public final long timestamp;

    public VideoEndedHandler(DefaultRecorderService ownerCell, long timestamp, int kind) {
        this.kind = kind;
        this.owner = ownerCell;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
                BaseLiveViewModel.runOnMainThread(new StreamTask(owner, 1));
                owner.broadcastData = null;
                if (p1 != null) {
                    BaseLiveViewModel.startActivityWithExtras(owner, VideoEndedActivity.class, new ExtrasWriter((VideoInfo)p1, timestamp, 0));
                }
                break;
            default:
                BaseLiveViewModel.runOnMainThread(new StreamTask(owner, 3));

                if (p1 != null) {
                    BaseLiveViewModel.startActivityWithExtras(owner, VideoEndedActivity.class, new ExtrasWriter((VideoInfo)p1, timestamp, 1));
                } else {
                    // Each link is checked in turn: broadcastData, its Facebook stream and the
                    // live video id. A missing one skips ending the broadcast.
                    BroadcastData broadcastData = owner.broadcastData;
                    if (broadcastData != null) {
                        FacebookStream stream = broadcastData.getFacebookStream();
                        if (stream != null) {
                            String videoId = stream.getLiveVideoId();
                            if (videoId != null) {
                                owner.endFacebookBroadcast(videoId);
                            }
                        }
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
