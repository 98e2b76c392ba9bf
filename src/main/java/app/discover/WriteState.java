/*
 * Frame for a suspended PromotionRepository.checkChannelStatus call that keeps a channel ID and a
 * timestamp. invokeSuspend stores the resume value, sets the high bit of label and calls
 * checkChannelStatus(null, null, null, 0L, this).
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WriteState extends ContinuationImpl {
    public String channelId;
    public int label;
    public Object result;
    public final PromotionRepository repo;
    public long timestamp;

    public WriteState(PromotionRepository repo, ContinuationImpl continuation) {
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
