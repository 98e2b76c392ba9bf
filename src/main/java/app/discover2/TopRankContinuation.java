package app.discover2;

import coroutines.Continuation2;

/**
 * Suspend state for fetchCount, which holds only the resume result and the state flag.
 */
public final class TopRankContinuation extends Continuation2 {
    public Object result;
    public int state;
    
    public final DiscoverFeedViewModel owner;
    public TopRankContinuation(DiscoverFeedViewModel discoverFeedViewModel, Continuation2 continuation) {
        super(continuation);
        this.owner = discoverFeedViewModel;
    }
    
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumed call, so the arguments below are only
        // placeholders.
        this.state |= Integer.MIN_VALUE;
        return owner.fetchCount(false, null, null, null, 0L, this);
    }
}
