package app.layout;

import java.util.Collections;
import java.util.List;


/**
 * Shared volatile holder for a list of items and the time it was last updated.
 */
public final class SharedCache {

    public static final SharedCache INSTANCE = new SharedCache();

    /**
     * Volatile makes each field individually visible across threads, but a reader may see a new
     * list with an old timestamp. Replace the list instead of mutating it.
     */
    public static volatile List cachedItems = Collections.emptyList();
    /**
     * Zero until the first update; the unit is not fixed here.
     */
    public static volatile long lastUpdated = 0L;
}
