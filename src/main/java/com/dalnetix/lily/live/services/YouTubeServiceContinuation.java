/*
 * Stores the state of YouTubeService.pollLiveChat between suspensions. When resumed, it keeps the
 * incoming result and calls pollLiveChat again, passing itself so the call can pick up from
 * resumeState.
 */
package com.dalnetix.lily.live.services;

import coroutines.Continuation2;

public final class YouTubeServiceContinuation extends Continuation2 {
    public long delayMillis;
    public long startTime;
    public boolean isRetry;
    public Object result;
    public int resumeState;
    public final YouTubeService service;

    public YouTubeServiceContinuation(YouTubeService service, Continuation2 continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks the call as a resumption
        this.resumeState |= Integer.MIN_VALUE;
        return YouTubeService.pollLiveChat(this.service, 0L, false, this);
    }
}
