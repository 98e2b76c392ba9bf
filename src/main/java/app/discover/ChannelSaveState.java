/*
 * Keeps the state of a suspended ChannelPromotionManager.joinChannel call across resumptions: the
 * channel, share picks, key, name, a Firebase Timestamp and the now and expiry longs.
 * invokeSuspend stores the resume value in result, sets the high bit of label and calls
 * joinChannel again with nulls, 0L and this frame.
 */
package app.discover;

import com.dalnetix.lily.live.discover.data.ChannelInfo;
import com.google.firebase.Timestamp;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelSaveState extends ContinuationImpl {
    public long expiry;
    public long now;
    public int label;
    public Object result;
    public ChannelInfo channel;
    public SharePicks picks;
    public String key;
    public String name;
    public Timestamp timestamp;
    public final ChannelPromotionManager manager;

    public ChannelSaveState(ChannelPromotionManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.joinChannel(null, null, null, null, 0L, this);
    }
}
