/*
 * Callback interface that delivers one String through onMessage.
 */
package com.vallania.sdk.base.common;

public interface StringCallback {
    void onMessage(String str);
}
