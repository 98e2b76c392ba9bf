// Stand-in for Compose UI's internal pointer event under the app's merged name (a library internal): the changes
// by pointer id and the event they came from.
package cache;

import collection.LongSparseMap;
import events.MobileFuseMrecListener;

public class CacheManager {
    public final LongSparseMap changes;
    public final MobileFuseMrecListener event;

    public CacheManager(LongSparseMap changes, MobileFuseMrecListener event) {
        this.changes = changes;
        this.event = event;
    }
}
