/*
 * Frame for a suspended PromotionRepository.countPromotions call that holds only label and result.
 * invokeSuspend saves the resume value, sets the high bit of label and calls countPromotions(null,
 * this).
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadState extends ContinuationImpl {
    public int label;
    public Object result;
    public final PromotionRepository repo;

    public ReadState(PromotionRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.repo.countPromotions(null, this);
    }
}
