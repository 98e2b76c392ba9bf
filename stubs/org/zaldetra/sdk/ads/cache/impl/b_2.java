// Stand-in for a Zaldetra ad SDK internal under its compiled name (the SDK can't be had): the cache callback that
// app.dispatch7.ListenerAdapter's kind 1 hands a value to. No ad is cached here, so it does nothing.
package org.zaldetra.sdk.ads.cache.impl;

public class b_2 {
    public void invoke(Object value) {
    }
}
