/*
 * Holds the suspended state of ImageEngine.fetch. Its fields keep values across a suspension, and
 * invokeSuspend stores the resumed result, sets label's highest bit and calls fetch again with
 * this continuation.
 */
package image.fetch;

import coroutine.Continuation2;
import diskcache.EditorHandle;

public final class FetchAContinuation extends Continuation2 {

    public ImageEngine decoder;
    public Object result;
    public EditorHandle source;
    public int label;
    public Object key;
    public final ImageEngine owner;

    public FetchAContinuation(ImageEngine owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.fetch(this);
    }
}
