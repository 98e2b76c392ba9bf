package app.discover;

import r50.c_2;

/**
 * Saved frame for checkChannelStatus; channelId and timestamp persist across suspension.
 */
public final class WriteState extends c_2 {
    public String channelId;
    public int label;
    public Object result;
    public final PromotionRepository repo;
    public long timestamp;

    public WriteState(PromotionRepository repo, c_2 continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.repo.checkChannelStatus(null, null, null, 0L, this);
    }
}
