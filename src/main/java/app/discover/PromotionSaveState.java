/*
 * Frame for a suspended ChannelPromotionManager.handleSharedChannel call that keeps the channel,
 * its PromotionDoc, a key, the share picks and a long timestamp across suspension. invokeSuspend
 * puts the resume value in result, sets the high bit of label and calls handleSharedChannel(null,
 * null, this).
 */
package app.discover;

import com.dalnetix.lily.live.discover.data.ChannelInfo;
import com.dalnetix.lily.live.discover.data.PromotionDoc;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PromotionSaveState extends ContinuationImpl {
    public ChannelInfo channel;
    public PromotionDoc doc;
    public int label;
    public final ChannelPromotionManager manager;
    public String key;
    public Object result;
    public SharePicks picks;
    public long timestamp;

    public PromotionSaveState(ChannelPromotionManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.handleSharedChannel(null, null, this);
    }
}
