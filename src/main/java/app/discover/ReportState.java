/*
 * Frame for a suspended ChannelPromotionManager.writeReport call that keeps a ServerClockSync, the
 * PromotionDoc and the key, reason, tag and uid strings across suspension. invokeSuspend stores
 * the resume value, sets the high bit of label and calls writeReport(null, null, null, this).
 */
package app.discover;

import com.dalnetix.lily.live.discover.data.PromotionDoc;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReportState extends ContinuationImpl {
    public ServerClockSync clock;
    public int label;
    public final ChannelPromotionManager manager;
    public Object result;
    public String key;
    public String reason;
    public String tag;
    public String uid;
    public PromotionDoc doc;

    public ReportState(ChannelPromotionManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.writeReport(null, null, null, this);
    }
}
