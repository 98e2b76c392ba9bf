// Stand-in for PubNative HyBid's AtomManager (an ad SDK not served by Maven Central): the two proxy handlers
// app.color.ModeDispatcher calls; with no SDK behind them they answer nothing.
package net.pubnative.lite.sdk.utils;

import java.lang.reflect.Method;

public final class AtomManager {
    private AtomManager() {
    }

    public static Object a(Object proxy, Method method, Object[] args) {
        return null;
    }

    public static Object b(Object proxy, Method method, Object[] args) {
        return null;
    }
}
