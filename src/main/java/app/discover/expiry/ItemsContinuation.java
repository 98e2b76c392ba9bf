/*
 * Suspension frame for DiscoverSync.runHeartbeat, carrying a Set, a List, a PromotionNotifier and
 * a timestamp between suspensions; repo is the DiscoverSync instance the method is resumed on.
 */
package app.discover.expiry;

import java.util.List;
import java.util.Set;

import app.coroutines.Continuation2;

public final class ItemsContinuation extends Continuation2 {
    public Set group;
    public List itemsData;
    public final DiscoverSync repo;
    public PromotionNotifier repoRef;
    public long timestamp;
    public Object result;
    public int label;

    public ItemsContinuation(DiscoverSync discoverSync, Continuation2 continuation) {
        super(continuation);
        this.repo = discoverSync;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit marks a resume, so runHeartbeat reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.repo.runHeartbeat(null, null, null, this);
    }
}
