// Stand-in for the Vallania ad SDK's host callback (an SDK class that can't be had): a host's response or its error.
package com.vallania.sdk.base.network.host;

public interface HostCallback {
    void onSuccess(Object response);

    void onError(Throwable error);
}
