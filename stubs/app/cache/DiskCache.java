// Stand-in for the journaled disk LRU cache whose clean-up job app.cache.CallableTask (kind 0) runs (a DiskLruCache
// copy the app's code names but does not hold): entry sizes by key, least recently used first; trimToSize evicts
// the oldest entries (their files key.N) until the cache fits maxSize, each eviction a redundant journal line; the
// journal is rewritten once those lines outnumber the entries (2000 at least); completeEdit ends a CacheEntry's edit
// (app.cache.TaskHolder's editor role). Nothing in the app opens one yet.
package app.cache;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DiskCache {
    public final File directory;
    public final long maxSize;
    public final int valueCount = 1;
    public long size;
    public int redundantOpCount;
    public Writer journalWriter;
    public final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);

    public DiskCache(File directory, long maxSize) throws IOException {
        this.directory = directory;
        this.maxSize = maxSize;
        directory.mkdirs();
        journalWriter = new BufferedWriter(new FileWriter(new File(directory, "journal"), true));
    }

    public synchronized void trimToSize() throws IOException {
        Iterator<Map.Entry<String, Long>> eldest = entries.entrySet().iterator();
        while (size > maxSize && eldest.hasNext()) {
            Map.Entry<String, Long> entry = eldest.next();
            String key = entry.getKey();
            File[] files = directory.listFiles((dir, name) -> name.startsWith(key + "."));
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            size -= entry.getValue();
            eldest.remove();
            redundantOpCount++;
            journalWriter.append("REMOVE ").append(key).append('\n');
        }
    }

    public synchronized boolean journalRebuildRequired() {
        return redundantOpCount >= 2000 && redundantOpCount >= entries.size();
    }

    public synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        File journal = new File(directory, "journal");
        File tmp = new File(directory, "journal.tmp");
        try (Writer writer = new BufferedWriter(new FileWriter(tmp))) {
            for (Map.Entry<String, Long> entry : entries.entrySet()) {
                writer.append("CLEAN ").append(entry.getKey()).append(' ').append(String.valueOf(entry.getValue())).append('\n');
            }
        }
        if (!tmp.renameTo(journal)) {
            throw new IOException("cannot replace " + journal);
        }
        journalWriter = new BufferedWriter(new FileWriter(journal, true));
    }

    /** Ends [editor]'s edit of its entry: on success the written files replace the clean ones, else they are deleted. */
    public static void completeEdit(DiskCache cache, TaskHolder editor, boolean success) throws IOException {
        synchronized (cache) {
            CacheEntry entry = (CacheEntry) editor.payload;
            for (int i = 0; i < cache.valueCount; i++) {
                File dirty = entry.dirtyFiles[i];
                if (success && dirty.exists()) {
                    File clean = entry.cleanFiles[i];
                    dirty.renameTo(clean);
                    cache.size += clean.length() - entry.lengths[i];
                    entry.lengths[i] = clean.length();
                } else {
                    dirty.delete();
                }
            }
            entry.currentEditor = null;
            if (success) {
                entry.readable = true;
                cache.entries.put(entry.key, cache.entriesSize(entry));
                cache.journalWriter.append("CLEAN ").append(entry.key).append(entry.getLengthsString()).append('\n');
            } else {
                cache.redundantOpCount++;
            }
        }
    }

    private long entriesSize(CacheEntry entry) {
        long total = 0;
        for (long length : entry.lengths) {
            total += length;
        }
        return total;
    }
}
