/*
 * Abstract base for collectors that either take one value at a time with a resume callback or
 * drain a whole iterator against a start state.
 */
package iterators;

import java.util.Iterator;

import events.CreateStarted;

public abstract class Collector {
    public Collector() {}

    public abstract void collect(Object value, coroutines.ResumeCallback callback);

    public abstract Object collectAll(Iterator iterator, CreateStarted state);

    public Collector(int ignored) {}
}
