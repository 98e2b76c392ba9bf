/*
 * Suspension frame for PromotionNotifier.dispatchBatches, holding the Date, List and timestamp
 * kept between suspensions, plus the resume value and the step label.
 */
package app.discover.expiry;

import java.util.Date;
import java.util.List;

import app.coroutines.Continuation2;

public final class DateSyncContinuation extends Continuation2 {
    public Date activeRoom;
    public List itemsData;
    public final PromotionNotifier repo;
    public long timestamp;
    public Object result;
    public int label;

    public DateSyncContinuation(PromotionNotifier promotionNotifier, Continuation2 continuation) {
        super(continuation);
        this.repo = promotionNotifier;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit tells dispatchBatches to reuse this frame and its saved fields rather than
        // start anew.
        this.label |= Integer.MIN_VALUE;
        return this.repo.dispatchBatches(null, null, 0L, null, this);
    }
}
