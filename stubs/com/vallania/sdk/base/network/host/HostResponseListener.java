// Stand-in for the Vallania ad SDK's host response listener (an SDK class that can't be had): a host's parsed
// response or its error.
package com.vallania.sdk.base.network.host;

public interface HostResponseListener {
    void onSuccess(Object response);

    void onError(Throwable error);
}
