/*
 * Suspension frame for PromotionNotifier.syncNames; index and count track progress through a loop,
 * while the other fields hold a Set, names, ids and a timestamp saved between suspensions.
 */
package app.discover.expiry;

import java.util.Set;

import app.coroutines.Continuation2;

public final class NameSyncContinuation extends Continuation2 {
    public Object result;
    public int label;
    public Object activeRoom;
    public int count;
    public int index;
    public Object sanitizedUserId;
    public Object sanitizedUsername;
    public Set sessionId;
    public String streamName;
    public long timestamp;
    public final PromotionNotifier repo;

    public NameSyncContinuation(PromotionNotifier promotionNotifier, Continuation2 continuation) {
        super(continuation);
        this.repo = promotionNotifier;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Resume marker: syncNames reuses this frame instead of building a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.repo.syncNames(null, this);
    }
}
