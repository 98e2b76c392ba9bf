// Stand-in for Coil's disk LRU cache (coil.disk.DiskLruCache, internal to coil-base) that the decompiled diskcache
// pieces name diskcache.DiskCache: entries under [directory] on [fileSystem], two values each (files key.0, key.1
// and their .tmp copies while edited). completeEdit moves an editor's written files into place (or drops them),
// removeEntry deletes an entry's files, or only marks it a zombie while a reader holds it. No journal is kept, and
// nothing is evicted past maxSize (no clean-up runs on the dispatcher).
package diskcache;

import java.io.IOException;
import java.util.LinkedHashMap;

import app.cache.TaskHolder;
import kotlin.text.Regex;
import kotlinx.coroutines.CoroutineDispatcher;
import okio.FileMetadata;
import okio.FileSystem;
import okio.Path;

public final class DiskCache {
    public static final Regex keyPattern = new Regex("[a-z0-9_-]{1,120}");

    public final FileSystem fileSystem;
    public final Path directory;
    public final int valueCount = 2;
    public final long maxSize;
    public final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);
    public long size;

    public DiskCache(long maxSize, CoroutineDispatcher cleanupDispatcher, FileSystem fileSystem, Path directory) {
        this.maxSize = maxSize;
        this.fileSystem = fileSystem;
        this.directory = directory;
    }

    /** Whether [file] exists; a file that can't be checked counts as missing. */
    public boolean exists(Path file) {
        try {
            return fileSystem.exists(file);
        } catch (IOException e) {
            return false;
        }
    }

    /** An editor on the entry of [key], or null when there is none or it can't be edited now (Entry.edit). */
    public synchronized Editor edit(String key) {
        Entry entry = entries.get(key);
        return entry == null ? null : entry.edit();
    }

    public synchronized boolean removeEntry(Entry entry) {
        if (entry.lockCount > 0) {
            entry.zombie = true;
            return true;
        }
        for (int i = 0; i < valueCount; i++) {
            delete(entry.cleanFiles.get(i));
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        entries.remove(entry.key);
        return true;
    }

    /** Ends [editor]'s edit: on success its written values replace the entry's, else they are dropped. */
    public static void completeEdit(DiskCache cache, TaskHolder editor, boolean success) throws IOException {
        synchronized (cache) {
            Entry entry = (Entry) editor.payload;
            if (success && !entry.zombie) {
                boolean[] written = (boolean[]) editor.config;
                for (int i = 0; i < cache.valueCount; i++) {
                    Path dirty = entry.dirtyFiles.get(i);
                    Path clean = entry.cleanFiles.get(i);
                    if (written[i] && cache.fileSystem.exists(dirty)) {
                        cache.fileSystem.atomicMove(dirty, clean);
                    }
                    FileMetadata metadata = cache.fileSystem.metadataOrNull(clean);
                    Long length = metadata == null ? null : metadata.getSize();
                    long newLength = length == null ? 0L : length;
                    cache.size += newLength - entry.lengths[i];
                    entry.lengths[i] = newLength;
                }
                entry.readable = true;
                cache.entries.put(entry.key, entry);
            } else {
                for (int i = 0; i < cache.valueCount; i++) {
                    cache.delete(entry.dirtyFiles.get(i));
                }
            }
            entry.currentEditor = null;
            if (entry.zombie) {
                cache.removeEntry(entry);
            }
        }
    }

    private void delete(Path file) {
        try {
            fileSystem.delete(file, false);
        } catch (IOException ignored) {
        }
    }
}
