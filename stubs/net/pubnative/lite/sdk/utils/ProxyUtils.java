// Stand-in for PubNative HyBid's ProxyUtils (an ad SDK not served by Maven Central): only its handler interface,
// which app.color.ModeDispatcher implements.
package net.pubnative.lite.sdk.utils;

import java.lang.reflect.Method;

public final class ProxyUtils {
    private ProxyUtils() {
    }

    public interface ProxyMethodHandler {
        Object handleMethod(Object proxy, Method method, Object[] args);
    }
}
