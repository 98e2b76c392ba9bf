/*
 * Hold on a disk-cache Entry. Closing it releases one hold on the entry, and the last release of
 * an entry marked zombie removes that entry from the cache.
 */
package diskcache;

import java.io.Closeable;

import kotlin.Unit;
import kotlin.text.Regex;

public final class Editor implements Closeable {
    public boolean closed;
    public final DiskCache cache;
    public final Entry entry;

    public Editor(DiskCache diskCache, Entry entry) {
        this.cache = diskCache;
        this.entry = entry;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        // The closed flag makes repeated close calls release only once.
        if (!this.closed) {
            this.closed = true;
            DiskCache diskCache = this.cache;
            // The lock count and the removal change under the cache's monitor.
            synchronized (diskCache) {
                Entry entry = this.entry;
                int i = entry.lockCount - 1;
                entry.lockCount = i;
                if (i == 0 && entry.zombie) {
                    Regex regex = DiskCache.keyPattern;
                    diskCache.removeEntry(entry);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }
}
