/*
 * Builds a log message naming a cache type that could not be handled.
 */
package app.ads5;

import io.bidmachine.protobuf.rendering.Rendering;

public final class UnsupportedCacheTypeMessage implements logging.LazyLogSupplier {
    public final int mode;
    public final Rendering.CacheType cacheType;

    public UnsupportedCacheTypeMessage(Rendering.CacheType cacheType, int value) {
        this.mode = value;
        this.cacheType = cacheType;
    }

    @Override
    public final Object get() {
        // Both branches give the same text, so mode has no effect. A null cacheType throws
        // NullPointerException here, not in the constructor.
        switch (this.mode) {
            default:
                return "Unsupported CacheType - " + this.cacheType.name();
            case 0:
                return "Unsupported CacheType - " + this.cacheType.name();
        }
    }
}
