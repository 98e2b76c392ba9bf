/*
 * Declares a single callback that receives a parsed AdResponse.
 */
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.network.volley.v_2;

public interface AdResponseCallback
        extends v_2 {

    void onAdResponse(
            AdResponse response);
}
