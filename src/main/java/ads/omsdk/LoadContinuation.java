/*
 * Keeps the suspended state of FetchSource.load between resumptions. label records where load
 * resumes, and the other fields hold the locals it saves across a suspension.
 */
package ads.omsdk;

import java.util.Collection;
import java.util.Iterator;

import app.cache3.CacheEntry;
import coroutines.Continuation2;
import ui.action.Analytics;

public final class LoadContinuation extends Continuation2 {
    public Object result;
    public final FetchSource owner;
    public int label;
    public Analytics mutex;
    public Iterator iterator;
    public Collection items;
    public CacheEntry entry;
    public int index;
    public FetchSource source;

    public LoadContinuation(FetchSource fetchSource, Continuation2 continuation2) {
        super(continuation2);
        this.owner = fetchSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // result carries the value or failure of the awaited call, for load to read when it
        // re-enters.
        this.result = obj;
        // mark the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, 0, null, this);
    }
}
