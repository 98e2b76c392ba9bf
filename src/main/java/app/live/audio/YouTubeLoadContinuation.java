/*
 * Continuation object that lets YouTubeAudioLiveActivity.pollChatVisibility resume after
 * suspending, bound to that activity.
 */
package app.live.audio;

import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity;

import coroutines.Continuation2;

/**
 * Resume state for the YouTube screen's chat wait (pollChatVisibility); the fields hold its saved locals.
 */
public final class YouTubeLoadContinuation extends Continuation2 {
    public long endMs;
    public long startMs;
    public final YouTubeAudioLiveActivity activity;
    public boolean ready;
    public int state;
    public Object lastResult;


    public YouTubeLoadContinuation(YouTubeAudioLiveActivity audioLiveActivity, Continuation2 completion) {
        super(completion);
        this.activity = audioLiveActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resume value and sets the sign bit of state while keeping its lower bits. It
        // then re-enters pollChatVisibility with this object as its continuation.
        this.lastResult = obj;
        this.state |= Integer.MIN_VALUE;
        return this.activity.pollChatVisibility(0L, false, this);
    }
}
