/*
 * Suspension frame for the three-argument syncPromotion on DiscoverFeedViewModel, keeping the
 * promotion between suspensions.
 */
package app.discover2;

import com.dalnetix.lily.live.discover.data.PromotionDoc;

import coroutines.Continuation2;

public final class ShareCardContinuation extends Continuation2 {
    public PromotionDoc promotion;
    public Object result;
    public int state;
    
    public final DiscoverFeedViewModel owner;
    public ShareCardContinuation(DiscoverFeedViewModel discoverFeedViewModel, Continuation2 continuation) {
        super(continuation);
        this.owner = discoverFeedViewModel;
    }
    
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so syncPromotion reads its state from this frame.
        this.state |= Integer.MIN_VALUE;
        return owner.syncPromotion(null, null, this);
    }
}
