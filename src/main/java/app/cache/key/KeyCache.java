/*
 * Holds one static, process-wide ConcurrentHashMap, which rejects null keys and values.
 */
package app.cache.key;

import java.util.concurrent.ConcurrentHashMap;

public abstract class KeyCache {
    public static final ConcurrentHashMap entries = new ConcurrentHashMap();

}
