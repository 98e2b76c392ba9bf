/*
 * Frame for a suspended PromotionRepository.isBanned call with no extra fields. invokeSuspend
 * stores the resume value, sets the high bit of label and calls isBanned(null, null, this).
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncState extends ContinuationImpl {
    public int label;
    public Object result;
    public final PromotionRepository repo;

    public SyncState(PromotionRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.repo.isBanned(null, null, this);
    }
}
