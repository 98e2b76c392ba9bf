/*
 * Wraps one raw ConcurrentHashMap for concurrent access, which, like any ConcurrentHashMap,
 * rejects null keys and values.
 */
package app.dispatch;

import java.util.concurrent.ConcurrentHashMap;

public final class SerializerCache {

    public final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
