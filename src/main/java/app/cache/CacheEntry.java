/*
 * Records one disk-cache key and its cache.valueCount values. For each value it keeps a length, a
 * clean file "key.i" and a temporary file "key.i.tmp" in the cache directory. It also carries a
 * readable flag and the editor currently attached.
 */
package app.cache;

import java.io.File;

public final class CacheEntry {
  public final String key;
  public final long[] lengths;
  public boolean readable;
  public TaskHolder currentEditor;
  public final DiskCache cache;
  public final File[] cleanFiles;
  public final File[] dirtyFiles;

  public CacheEntry(DiskCache cache, String key) {
    this.cache = cache;
    this.key = key;
    final int valueCount = cache.valueCount;
    this.lengths = new long[valueCount];
    this.cleanFiles = new File[valueCount];
    this.dirtyFiles = new File[valueCount];
    // The builder is reset to "key." after each index. With key "a" and two values, the files are
    // a.0, a.0.tmp, a.1 and a.1.tmp.
    final StringBuilder fileBuilder = new StringBuilder(key).append('.');
    final int truncateTo = fileBuilder.length();
    for (int i = 0; i < valueCount; i++) {
      fileBuilder.append(i);
      this.cleanFiles[i] = new File(cache.directory, fileBuilder.toString());
      fileBuilder.append(".tmp");
      this.dirtyFiles[i] = new File(cache.directory, fileBuilder.toString());
      fileBuilder.setLength(truncateTo);
    }
  }

  public final String getLengthsString() {
    final StringBuilder result = new StringBuilder();
    // Each length is prefixed with a space: lengths {3, 10} give " 3 10", and an empty array gives
    // "".
    for (long size : this.lengths) {
      result.append(' ').append(size);
    }
    return result.toString();
  }
}
