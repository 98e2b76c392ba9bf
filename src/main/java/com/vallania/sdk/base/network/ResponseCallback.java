package com.vallania.sdk.base.network;

/**
 * Two-outcome callback: either a success result or a Throwable.
 */
public interface ResponseCallback {

    void onSuccess(Object result);

    void onError(Throwable throwable);
}
