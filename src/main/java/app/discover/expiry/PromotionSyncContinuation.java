/*
 * Suspension frame for PromotionNotifier.sendLiveStartEvent, holding the PromotionDoc, an
 * AdController and metadata across suspensions; result receives the value the awaited step resumed
 * with.
 */
package app.discover.expiry;

import com.dalnetix.lily.live.discover.data.PromotionDoc;

import com.facebook.i_2;

import app.coroutines.Continuation2;

public final class PromotionSyncContinuation extends Continuation2 {
    public PromotionDoc promotion;
    public AdController info;
    public i_2 sanitizedMetadata;
    public Object result;
    public int label;
    public final PromotionNotifier repo;

    public PromotionSyncContinuation(PromotionNotifier promotionNotifier, Continuation2 continuation) {
        super(continuation);
        this.repo = promotionNotifier;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The high bit makes the callee reuse this frame and its saved fields on resume.
        this.label |= Integer.MIN_VALUE;
        // Resuming always goes back through sendLiveStartEvent on the notifier captured at
        // construction.
        return this.repo.sendLiveStartEvent(null, null, this);
    }
}
