// Stand-in for the Vallania ad SDK's host attempt (an SDK class that can't be had): one try of a request against a
// configured host, answered through the callback.
package com.vallania.sdk.base.network.host;

public interface HostAttempt {
    void attempt(String configUrl, HostCallback listener);
}
