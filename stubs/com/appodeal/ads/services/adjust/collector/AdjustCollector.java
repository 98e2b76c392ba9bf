// Stand-in for the ad SDK's Adjust attribution collector (its suspend start and collect steps). Adjust is not
// here: starting does nothing and nothing is collected.
package com.appodeal.ads.services.adjust.collector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class AdjustCollector {
    public Object start(Object context, Object params, Continuation continuation) {
        return Unit.INSTANCE;
    }

    public Object collect(Object context, Object params, Continuation continuation) {
        return null;
    }
}
