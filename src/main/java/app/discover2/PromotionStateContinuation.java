/*
 * Suspension frame for DiscoverFeed.fetchBatch that keeps a QueryState and the resume label across
 * suspensions.
 */
package app.discover2;

import coroutines.Continuation2;

public final class PromotionStateContinuation extends Continuation2 {
    public QueryState doc;

    public Object result;
    public int label;
    
    public final DiscoverFeed owner;
    public PromotionStateContinuation(DiscoverFeed discoverFeed, Continuation2 continuation) {
        super(continuation);
        this.owner = discoverFeed;
    }
    
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The set sign bit makes fetchBatch treat this call as a resumption of this frame.
        this.label |= Integer.MIN_VALUE;
        return owner.fetchBatch(null, this);
    }
}
