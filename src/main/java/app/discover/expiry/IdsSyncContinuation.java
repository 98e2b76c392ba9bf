/*
 * Suspension frame for PromotionNotifier.runLiveBatches; besides the resume value and label it
 * keeps an iterator, an index and a count for a loop in progress, along with two lists, a Set, a
 * string and a timestamp.
 */
package app.discover.expiry;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.coroutines.Continuation2;

public final class IdsSyncContinuation extends Continuation2 {
    public Object result;
    public int label;
    public int count;
    public int index;
    public Iterator iterator;
    public List itemsData;
    public List list;
    public String repoRef;
    public final PromotionNotifier repo;
    public Set sanitizedMetadata;
    public long timestamp;

    public IdsSyncContinuation(PromotionNotifier promotionNotifier, Continuation2 continuation) {
        super(continuation);
        this.repo = promotionNotifier;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Marks this frame as resuming before re-entering runLiveBatches.
        this.label |= Integer.MIN_VALUE;
        return this.repo.runLiveBatches(null, this);
    }
}
