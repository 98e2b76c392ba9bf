// Stand-in for the Vallania ad SDK's host result callback (an SDK class that can't be had): a host's result or its
// error.
package com.vallania.sdk.base.network.host;

public interface HostResultCallback {
    void onSuccess(Object response);

    void onError(Throwable error);
}
