package com.vallania.sdk.base.network;

/**
 * Callback that receives either a result object or an error message string.
 */
public interface ResultCallback {

    void onResult(Object result);

    void onMessage(String error);
}
