package app.discover;

import com.dalnetix.lily.live.discover.data.PromotionDoc;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved frame for hideWithReason; a FirebaseFirestoreException that call throws passes through
 * invokeSuspend unchecked, as the Kotlin function declares none.
 */
public final class PromotionUploadState extends ContinuationImpl {
    public PromotionDoc doc;
    public int label;
    public final ChannelPromotionManager manager;
    public Object result;
    public String reason;
    public String uid;

    public PromotionUploadState(ChannelPromotionManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The null arguments are ignored on resume; uid, reason and doc come from this frame.
        return this.manager.hideWithReason(null, null, this);
    }
}
