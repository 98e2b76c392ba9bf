/*
 * Pairs an okio FileSystem with a DiskCache built on that same file system, a size limit, a
 * dispatcher and a directory path.
 */
package diskcache;

import kotlinx.coroutines.CoroutineDispatcher;

import okio.FileSystem;
import okio.Path;

public final class CacheBundle {
    public final FileSystem fileSystem;
    public final DiskCache cache;

    public CacheBundle(long maxSize, CoroutineDispatcher coroutineDispatcher, FileSystem fileSystem, Path filePath) {
        this.fileSystem = fileSystem;
        this.cache = new DiskCache(maxSize, coroutineDispatcher, fileSystem, filePath);
    }
}
