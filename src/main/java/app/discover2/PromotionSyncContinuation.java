/*
 * Suspension frame for syncPromotion on the interstitial listener, keeping the id, timing values,
 * list, sort order and promotion across suspensions.
 */
package app.discover2;

import ads.RenlaRixInterstitialListener;

import com.dalnetix.lily.live.discover.data.PromotionDoc;

import coroutines.Continuation2;

import app.discover.SortOrder;

import java.util.List;

public final class PromotionSyncContinuation extends Continuation2 {
    public String id;
    public long deadlineMillis;
    public long startMillis;
    public long endMillis;
    public int pageIndex;
    public List list;
    public SortOrder state;
    public PromotionDoc promotion;
    public Object result;
    
    public final RenlaRixInterstitialListener owner;
    public PromotionSyncContinuation(RenlaRixInterstitialListener hiVAd, Continuation2 continuation) {
        super(continuation);
        this.owner = hiVAd;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit goes on pageIndex, so that field is the state word syncPromotion checks to
        // tell a resumption from a fresh call.
        this.pageIndex |= Integer.MIN_VALUE;
        return owner.syncPromotion(null, 0L, this);
    }
}
