/*
 * Suspension frame for DiscoverFeed.enrichWithDocs that keeps the list and the resume label
 * between suspensions.
 */
package app.discover2;

import coroutines.Continuation2;

import java.util.List;

public final class ListLoadContinuation extends Continuation2 {
    public List list;
    public Object result;
    public int label;
    
    public final DiscoverFeed owner;
    public ListLoadContinuation(DiscoverFeed discoverFeed, Continuation2 continuation) {
        super(continuation);
        this.owner = discoverFeed;
    }
    
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so enrichWithDocs reads its state from this frame
        // rather than from its null argument.
        this.label |= Integer.MIN_VALUE;
        return owner.enrichWithDocs(null, this);
    }
}
