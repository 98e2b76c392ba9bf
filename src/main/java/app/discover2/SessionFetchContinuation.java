/*
 * Suspension frame for fetchSession on the interstitial listener, keeping the session id and the
 * deadline, start, end and checkpoint times across suspensions.
 */
package app.discover2;

import ads.RenlaRixInterstitialListener;

import coroutines.Continuation2;

public final class SessionFetchContinuation extends Continuation2 {
    public String sessionId;
    public long deadlineMillis;
    public long startMillis;
    public long endMillis;
    
    public Object result;
    public int label;
    
    public long checkpointMillis;

    public final RenlaRixInterstitialListener owner;
    public SessionFetchContinuation(RenlaRixInterstitialListener hiVAd, Continuation2 continuation) {
        super(continuation);
        this.owner = hiVAd;
    }
    
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label tells fetchSession to resume from this frame.
        this.label |= Integer.MIN_VALUE;
        return owner.fetchSession(null, 0L, 0L, null, this);
    }
}
