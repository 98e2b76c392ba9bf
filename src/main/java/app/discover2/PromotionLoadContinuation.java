/*
 * Suspension frame for DiscoverFeedViewModel.loadFeedItems, holding the collections, iterator,
 * current promotion, sort order, page counters and request that must survive each suspension.
 */
package app.discover2;

import ad.view.CallbackAdapter;

import com.dalnetix.lily.live.discover.data.PromotionDoc;

import coroutines.Continuation2;

import app.discover.SortOrder;

import java.util.Collection;
import java.util.Iterator;

public final class PromotionLoadContinuation extends Continuation2 {
    public long timestamp;
    public String promotionId;
    public int state;

    public Collection collected;
    public Collection pending;
    public Iterator iterator;
    public PromotionDoc promotion;
    public SortOrder promotionState;
    public CallbackAdapter request;

    public int pageCount, pageIndex;
    public Object result;
    
    public final DiscoverFeedViewModel owner;

    public PromotionLoadContinuation(DiscoverFeedViewModel discoverFeedViewModel, Continuation2 continuation) {
        super(continuation);
        this.owner = discoverFeedViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // loadFeedItems is static, so the view model is passed in explicitly; with the sign bit
        // set on state it resumes from this frame.
        return DiscoverFeedViewModel.loadFeedItems(owner, null, 0L, null, null, this);
    }
}
