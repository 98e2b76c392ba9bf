/*
 * Suspension frame for loadRankList on the interstitial listener, keeping the entry list, query
 * spec, clock sync object and start and end times between suspensions.
 */
package app.discover2;

import ads.RenlaRixInterstitialListener;

import coroutines.Continuation2;

import app.discover.QuerySpec;
import app.discover.ServerClockSync;

import java.util.ArrayList;

public final class RankListContinuation extends Continuation2 {
    public ArrayList entries;
    public QuerySpec rankEntry;
    public ServerClockSync rankState;

    public long startMillis;
    public long endMillis;
    public Object result;
    public int label;
    
    public final RenlaRixInterstitialListener owner;
    public RankListContinuation(RenlaRixInterstitialListener hiVAd, Continuation2 continuation) {
        super(continuation);
        this.owner = hiVAd;
    }
    
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set on label, loadRankList resumes this frame rather than starting
        // anew.
        this.label |= Integer.MIN_VALUE;
        return owner.loadRankList(null, 0L, null, this);
    }
}
