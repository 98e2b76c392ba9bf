package app.discover2;

import coroutines.Continuation2;

import java.util.Iterator;

/**
 * Suspend state for countChannels that keeps its timing values and iterator alive across
 * suspension points.
 */
public final class LivesSyncContinuation extends Continuation2 {
    public long deadlineMillis;
    public long endMillis;
    public int state;
    public Iterator iterator;

    public long startMillis;
    public Object result;

    public final DiscoverFeedViewModel owner;
    public LivesSyncContinuation(DiscoverFeedViewModel discoverFeedViewModel, Continuation2 continuation) {
        super(continuation);
        this.owner = discoverFeedViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells countChannels it is resuming this frame, not starting a new
        // one, so the null and zero arguments are ignored.
        this.state |= Integer.MIN_VALUE;
        return owner.countChannels(null, 0L, null, this);
    }
}
