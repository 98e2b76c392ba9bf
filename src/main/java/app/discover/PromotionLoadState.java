/*
 * Frame for a suspended PromotionRepository.getReportCount call with no extra fields.
 * invokeSuspend saves the resume value, sets the high bit of label and calls getReportCount(null,
 * null, this).
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PromotionLoadState extends ContinuationImpl {
    public int label;
    public Object result;
    public final PromotionRepository repo;

    public PromotionLoadState(PromotionRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.getReportCount(null, null, this);
    }
}
