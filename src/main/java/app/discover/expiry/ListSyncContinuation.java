/*
 * Suspension frame for PromotionNotifier.sendLiveUpdates, keeping two ArrayLists, a Set and a
 * timestamp alive across suspensions along with the resume value and label.
 */
package app.discover.expiry;

import java.util.ArrayList;
import java.util.Set;

import app.coroutines.Continuation2;

public final class ListSyncContinuation extends Continuation2 {
    public ArrayList bannedUsers;
    public final PromotionNotifier repo;
    public Set sanitizedMetadata;
    public ArrayList streamKeys;
    public long timestamp;
    public Object result;
    public int label;

    public ListSyncContinuation(PromotionNotifier promotionNotifier, Continuation2 continuation) {
        super(continuation);
        this.repo = promotionNotifier;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // With the sign bit set, sendLiveUpdates treats the call as a resume of this frame.
        this.label |= Integer.MIN_VALUE;
        return this.repo.sendLiveUpdates(null, null, this);
    }
}
