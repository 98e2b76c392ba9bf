/*
 * Frame for a suspended ChannelPromotionManager.refreshPromotion call. Besides label and result,
 * it keeps the channel, the PromotionDoc, a key, the share picks, a Firebase Timestamp, the now
 * and expiry longs and a force flag. invokeSuspend stores the resume value, sets the high bit of
 * label and calls refreshPromotion with four nulls, 0L and this frame.
 */
package app.discover;

import com.dalnetix.lily.live.discover.data.ChannelInfo;
import com.dalnetix.lily.live.discover.data.PromotionDoc;
import com.google.firebase.Timestamp;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PromotionSyncState extends ContinuationImpl {
    public ChannelInfo channel;
    public PromotionDoc doc;
    public long expiry;
    public boolean force;
    public int label;
    public final ChannelPromotionManager manager;
    public String key;
    public long now;
    public Object result;
    public SharePicks picks;
    public Timestamp timestamp;

    public PromotionSyncState(ChannelPromotionManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.refreshPromotion(null, null, null, null, 0L, this);
    }
}
