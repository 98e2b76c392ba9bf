// Stand-in for a Vallania ad SDK service that SwitchRunnable starts and stops (an obfuscated SDK class that can't be
// had).
package com.vallania.sdk.base.common;

public interface ChatService {
    void start();

    void stop();
}
