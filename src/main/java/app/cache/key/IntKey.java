/*
 * Glide cache key that extends a wrapped key with an integer, so one wrapped key can yield a
 * distinct cache entry for each number.
 */
package app.cache.key;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

public final class IntKey implements Key {
    public final Key key;
    public final int number;

    public IntKey(int itemNum, Key key) {
        this.number = itemNum;
        this.key = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
        key.updateDiskCacheKey(digest);
        // The number follows the wrapped key's bytes as four big-endian bytes; for example, 1
        // appends 00 00 00 01.
        digest.update(ByteBuffer.allocate(4).putInt(number).array());
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof IntKey) {
            final IntKey another = (IntKey) o;
            // Equal only with the same number and an equal wrapped key, which agrees with the
            // hashCode below that combines both.
            return number == another.number && key.equals(another.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(key, number);
    }
}
