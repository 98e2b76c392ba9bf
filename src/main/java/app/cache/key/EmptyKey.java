package app.cache.key;

import cache.Key2;

import java.security.MessageDigest;

public final class EmptyKey implements Key2 {
    public static final EmptyKey instance = new EmptyKey();

    /**
     * Adds no bytes, so the digest is left unchanged.
     */
    @Override
    public final void updateDigest(MessageDigest digest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
