package app.discover;

import com.dalnetix.lily.live.discover.data.PromotionDoc;

import r50.c_2;

/**
 * Saved frame for markUserHidden; keeps the fetched doc across suspension.
 */
public final class PromotionFetchState extends c_2 {
    public PromotionDoc doc;
    public int label;
    public final ChannelPromotionManager manager;
    public Object result;

    public PromotionFetchState(ChannelPromotionManager manager, c_2 continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Sign bit on label marks a resume, so the same frame is reused.
        return this.manager.markUserHidden(null, this);
    }
}
