// Stand-in for a Zaldetra ad SDK internal under its compiled name (the SDK can't be had): without a kind, the cache
// callback that app.dispatch7.ListenerAdapter's kind 1 hands a value to (no ad is cached here, so it does nothing);
// with kind 26, the query transform of app.callbacks2.ActionDispatcher kind 12 ("id=" + the id, as case 26 of
// org/zaldetra/sdk/ads/cache/impl/DispatchFunction, this name's merged function, out).
package org.zaldetra.sdk.ads.cache.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class b_2 implements Function1<Object, Object> {
    private final int kind;

    public b_2() {
        this(-1);
    }

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 26) {
            return "id=" + value;
        }
        return Unit.INSTANCE;
    }
}
