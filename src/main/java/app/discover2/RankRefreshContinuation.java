/*
 * Resumes DiscoverFeedViewModel.hasTooFewChannels after a suspension by passing this frame back
 * with the sign bit set on state.
 */
package app.discover2;

import coroutines.Continuation2;

import java.util.Iterator;

/**
 * Suspend state for hasTooFewChannels that keeps its timestamps and iterator across
 * suspensions.
 */
public final class RankRefreshContinuation extends Continuation2 {
    public long checkpointMillis;
    public long deadlineMillis, startMillis, endMillis;
    public Object result;
    public int state;

    public Iterator iterator;
    
    public final DiscoverFeedViewModel owner;

    public RankRefreshContinuation(DiscoverFeedViewModel discoverFeedViewModel, Continuation2 continuation) {
        super(continuation);
        this.owner = discoverFeedViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Once the sign bit is set, hasTooFewChannels takes its saved values from this frame, not
        // from the zero argument.
        this.state |= Integer.MIN_VALUE;
        return owner.hasTooFewChannels(0L, this);
    }

}
