/*
 * Keeps FetchSource.resolve's suspended state. label marks the resume point, and entry, key, value
 * and three lists hold its saved locals. invokeSuspend stores the result, sets label's high bit
 * and re-enters resolve with this object.
 */
package ads.omsdk;

import java.util.List;

import app.cache3.CacheEntry;
import coroutines.Continuation2;

public final class ResolveContinuation extends Continuation2 {
    public final FetchSource owner;
    public int label;
    public CacheEntry entry;
    public List first;
    public Object key;
    public Object result;
    public List second;
    public Object value;
    public List third;

    public ResolveContinuation(FetchSource fetchSource, Continuation2 continuation2) {
        super(continuation2);
        this.owner = fetchSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolve(null, null, this);
    }
}
