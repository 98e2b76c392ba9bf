/*
 * One disk-cache record: a key, two clean file paths with matching temporary paths, per-file
 * lengths and state flags. edit hands out a counted hold on a readable entry whose clean files all
 * exist. Each Editor close gives one hold back.
 */
package diskcache;

import java.io.IOException;
import java.util.ArrayList;

import app.cache.TaskHolder;
import okio.Path;

public final class Entry {
    public final String key;
    public final long[] lengths;
    public final ArrayList<Path> cleanFiles;
    public final ArrayList<Path> dirtyFiles;
    public boolean readable;
    public boolean zombie;
    public TaskHolder currentEditor;
    public int lockCount;
    public final DiskCache cache;

    public Entry(DiskCache diskCache, String key) {
        this.cache = diskCache;
        this.key = key;
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList<>(2);
        this.dirtyFiles = new ArrayList<>(2);
        StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        int length = sb.length();
        // For key abc this resolves abc.0 and abc.0.tmp, then abc.1 and abc.1.tmp; setLength trims
        // the builder back to abc. between indexes.
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            this.cleanFiles.add(diskCache.directory.resolve(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(diskCache.directory.resolve(sb.toString()));
            sb.setLength(length);
        }
    }

    public final Editor edit() {
        // No hold is given while the entry is unreadable, has a current editor or is marked
        // zombie.
        if (!this.readable || this.currentEditor != null || this.zombie) {
            return null;
        }
        ArrayList<Path> arrayList = this.cleanFiles;
        int size = arrayList.size();
        DiskCache diskCache = this.cache;
        for (int i = 0; i < size; i++) {
            // A missing clean file removes the whole entry and returns null.
            if (!diskCache.exists(arrayList.get(i))) {
                try {
                    // removeEntry declares no checked exception; this keeps the catch legal.
                    if (false) {
                        throw (IOException) null;
                    }
                    diskCache.removeEntry(this);
                } catch (IOException unused) {
                }
                return null;
            }
        }
        // Balanced by the decrement in Editor.close.
        this.lockCount++;
        return new Editor(diskCache, this);
    }
}
