/*
 * Binds a bridge, holder and key so that accept stores a value under that key and get_2 reads it
 * back, both by delegating to the bridge's two a overloads.
 */
package app.mraid2;

import com.vallania.sdk.base.common.executor.o_2;
import com.vallania.sdk.base.common.executor.p_2;
import com.vallania.sdk.base.common.mraid.v2.s0_2;
import com.vallania.sdk.base.common.mraid.v2.v0_2;

import java.io.Serializable;

public final class MraidStorageAccessor implements p_2, o_2 {
    public final v0_2 bridge;
    public final s0_2 holder;
    public final String key;

    public MraidStorageAccessor(v0_2 bridge, s0_2 holder, String key) {
        this.bridge = bridge;
        this.holder = holder;
        this.key = key;
    }

    @Override
    public final void accept(Object obj) {
        // The value is cast to Serializable, so a non-serializable object fails here with
        // ClassCastException.
        this.bridge.a(this.holder, this.key, (Serializable) obj);
    }

    @Override
    public final Object get_2() {
        v0_2 bridge = this.bridge;
        s0_2 holder = this.holder;
        String key = this.key;
        return bridge.a(holder, key);
    }
}
