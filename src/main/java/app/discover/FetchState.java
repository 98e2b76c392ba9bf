/*
 * Frame for a suspended PromotionRepository.getPromotion call that keeps a uid string.
 * invokeSuspend saves the resume value, sets the high bit of label and calls getPromotion(null,
 * null, this).
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchState extends ContinuationImpl {
    public int label;
    public Object result;
    public final PromotionRepository repo;
    public String uid;

    public FetchState(PromotionRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.repo.getPromotion(null, null, this);
    }
}
