/*
 * Frame for a suspended ChannelPromotionManager.updatePromotion call with no extra fields.
 * invokeSuspend stores the resume value, sets the high bit of label and calls
 * updatePromotion(null, null, null, this).
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueryState extends ContinuationImpl {
    public int label;
    public final ChannelPromotionManager manager;
    public Object result;

    public QueryState(ChannelPromotionManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.updatePromotion(null, null, null, this);
    }
}
