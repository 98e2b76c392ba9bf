/*
 * Resume frame: invokeSuspend stores the incoming value, sets the high bit of label and calls
 * repo.getPromotionState with null and itself. The call then goes on using this object as its
 * continuation.
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved frame for PromotionRepository.getPromotionState; only label and result are kept across
 * suspension.
 */
public final class ChannelLoadState extends ContinuationImpl {
    public int label;
    public Object result;
    public final PromotionRepository repo;

    public ChannelLoadState(PromotionRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label = this.label | Integer.MIN_VALUE;
        return this.repo.getPromotionState(null, this);
    }
}
