package app.cache.key;

import cache.Key2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import util.MainThreadExecutor;

public final class IntKey implements Key2 {
    public final Key2 key;
    public final int number;

    public IntKey(int itemNum, Key2 key) {
        this.number = itemNum;
        this.key = key;
    }

    /**
     * Feeds the wrapped key's bytes first, then number as 4 big-endian bytes; for example, 258
     * adds 00 00 01 02. Swapping this order changes every digest.
     */
    @Override
    public final void updateDigest(MessageDigest digest) {
        key.updateDigest(digest);
        digest.update(ByteBuffer.allocate(4).putInt(number).array());
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof IntKey) {
            final IntKey another = (IntKey) o;
            return number == another.number && key.equals(another.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return MainThreadExecutor.hash(number, key);
    }
}
