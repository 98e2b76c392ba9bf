/*
 * Suspended-state holder for PromotionRepository.getFirstListedAt that keeps one timestamp.
 * invokeSuspend saves the resume value, sets the high bit of label and calls
 * getFirstListedAt(null, null, 0L, this).
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CountState extends ContinuationImpl {
    public int label;
    public Object result;
    public final PromotionRepository repo;
    public long timestamp;

    public CountState(PromotionRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.repo.getFirstListedAt(null, null, 0L, this);
    }
}
