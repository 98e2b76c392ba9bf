package app.discover;

import com.dalnetix.lily.live.discover.data.PromotionDoc;

import r50.c_2;

/**
 * Saved frame for recordExpiry; keeps the doc across suspension.
 */
public final class PromotionLookupState extends c_2 {
    public PromotionDoc doc;
    public int label;
    public final ChannelPromotionManager manager;
    public Object result;

    public PromotionLookupState(ChannelPromotionManager manager, c_2 continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null arguments are ignored on resume.
        return this.manager.recordExpiry(null, null, this);
    }
}
