/*
 * Frame for a suspended ChannelPromotionManager.recordExpiry call that keeps a PromotionDoc.
 * invokeSuspend stores the resume value, sets the high bit of label and calls recordExpiry(null,
 * null, this) with this frame as continuation.
 */
package app.discover;

import com.dalnetix.lily.live.discover.data.PromotionDoc;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PromotionLookupState extends ContinuationImpl {
    public PromotionDoc doc;
    public int label;
    public final ChannelPromotionManager manager;
    public Object result;

    public PromotionLookupState(ChannelPromotionManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.recordExpiry(null, null, this);
    }
}
