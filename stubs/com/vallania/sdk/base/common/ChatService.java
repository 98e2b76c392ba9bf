// Stand-in for a Vallania ad SDK service that SwitchRunnable starts and stops and CallbackAdapter forwards to (an
// obfuscated SDK class that can't be had): it dispatches nothing and asks for no dispatch.
package com.vallania.sdk.base.common;

public interface ChatService {
    void start();

    void stop();

    default void dispatch(QueryKey query) {
    }

    default boolean shouldDispatch(String sessionId) {
        return false;
    }
}
