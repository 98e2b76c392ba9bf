/*
 * Frame for a suspended ChannelPromotionManager.markUserHidden call that keeps one PromotionDoc.
 * invokeSuspend stores the resume value in result, sets the high bit of label and calls
 * markUserHidden(null, this) with this frame as continuation.
 */
package app.discover;

import com.dalnetix.lily.live.discover.data.PromotionDoc;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PromotionFetchState extends ContinuationImpl {
    public PromotionDoc doc;
    public int label;
    public final ChannelPromotionManager manager;
    public Object result;

    public PromotionFetchState(ChannelPromotionManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.markUserHidden(null, this);
    }
}
