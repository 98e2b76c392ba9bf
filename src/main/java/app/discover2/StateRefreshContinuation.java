/*
 * Suspension frame for DiscoverFeed.nextPage, keeping a DiscoverFeed reference and the resume
 * label across suspensions.
 */
package app.discover2;

import coroutines.Continuation2;

public final class StateRefreshContinuation extends Continuation2 {
    public DiscoverFeed state;

    public Object result;
    public int label;
    
    public final DiscoverFeed owner;
    public StateRefreshContinuation(DiscoverFeed discoverFeed, Continuation2 continuation) {
        super(continuation);
        this.owner = discoverFeed;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set on label, nextPage resumes this frame.
        this.label |= Integer.MIN_VALUE;
        return owner.nextPage(this);
    }
}
