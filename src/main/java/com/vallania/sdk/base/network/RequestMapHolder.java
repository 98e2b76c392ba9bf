package com.vallania.sdk.base.network;

/**
 * Shares a single RequestMap instance through a static field.
 */
public abstract class RequestMapHolder {

    public static final RequestMap requests =
            new RequestMap();
}
