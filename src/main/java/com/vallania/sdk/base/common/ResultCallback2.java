/*
 * Callback interface that receives a QueryKey through onResult.
 */
package com.vallania.sdk.base.common;

import app.dispatch.QueryKey;

public interface ResultCallback2 {
    void onResult(QueryKey key);
}
