/*
 * Narrows the untyped Map methods to keys of type d1_2 and values of type f2_2. Any other argument
 * gets false, null or the given default without reaching the superclass. build hands out an
 * ImmutableCacheMap that is cached between calls.
 */
package app.compose.runtime;

import t0.d1_2;
import t0.f2_2;

public final class CacheMap extends y0.e_2 {
    /**
     * Must be non-null before the first build call, because build reads its source field without a
     * null check.
     */
    public ImmutableCacheMap immutableSnapshot;

    public CacheMap(y0.c_2 map) {
        super(map);
    }

    @Override
    public final boolean containsKey(Object obj) {
        // The instanceof test comes before the cast, so a key of another type cannot raise
        // ClassCastException. A null key also fails the test and yields false.
        if (!(obj instanceof d1_2)) {
            return false;
        }
        return super.containsKey((d1_2) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof f2_2)) {
            return false;
        }
        return super.containsValue((f2_2) obj);
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof d1_2)) {
            return null;
        }
        return (f2_2) super.get((d1_2) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        // A key that is not a d1_2 returns obj2 as given, with no cast applied to it.
        if (!(obj instanceof d1_2)) {
            return obj2;
        }
        return (f2_2) super.getOrDefault((d1_2) obj, (f2_2) obj2);
    }

    @Override
    public final Object remove(Object obj) {
        if (!(obj instanceof d1_2)) {
            return null;
        }
        return (f2_2) super.remove((d1_2) obj);
    }

    // Reuses the last snapshot while the root node is unchanged.
    @Override // y0.e_2
    public final ImmutableCacheMap build() {
        y0.l root = this.d;
        ImmutableCacheMap snapshot = this.immutableSnapshot;
        // The comparison is by identity, so an equal but distinct root still yields a fresh
        // snapshot.
        if (root != snapshot.source) {
            this.c = new a1.b_2();
            snapshot = new ImmutableCacheMap(this.d, this.size());
        }
        this.immutableSnapshot = snapshot;
        return snapshot;
    }
}
