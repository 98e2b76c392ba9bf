/*
 * Frame for a suspended PromotionRepository2.loadPlatformPromotions call that keeps the platform
 * key, a timestamp and the channel and promotion lists. invokeSuspend stores the resume value,
 * sets the high bit of label and calls the method with nulls, 0L and this.
 */
package app.discover;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListLoadState extends ContinuationImpl {
    public int label;
    public List channels;
    public List promotions;
    public Object result;
    public String platform;
    public long timestamp;
    public final PromotionRepository2 repo;

    public ListLoadState(PromotionRepository2 repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.repo.loadPlatformPromotions(null, null, 0L, this);
    }
}
