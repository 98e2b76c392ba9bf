/*
 * Suspension frame for DiscoverFeed.loadHead, keeping a QuerySpec and the resume label between
 * suspensions.
 */
package app.discover2;

import coroutines.Continuation2;

import app.discover.QuerySpec;

public final class ShareStateContinuation extends Continuation2 {
    public QuerySpec rankState;

    public Object result;
    public int label;
    
    public final DiscoverFeed owner;
    public ShareStateContinuation(DiscoverFeed discoverFeed, Continuation2 continuation) {
        super(continuation);
        this.owner = discoverFeed;
    }
    
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells loadHead to continue this frame.
        this.label |= Integer.MIN_VALUE;
        return owner.loadHead(this);
    }
}
