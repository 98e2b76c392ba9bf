/*
 * Frame for a suspended ChannelPromotionManager.cleanupSharedState call that keeps a key and a
 * uid. invokeSuspend saves the resume value, sets the high bit of label and calls
 * cleanupSharedState(null, this).
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveState extends ContinuationImpl {
    public int label;
    public final ChannelPromotionManager manager;
    public Object result;
    public String key;
    public String uid;

    public RemoveState(ChannelPromotionManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.cleanupSharedState(null, this);
    }
}
