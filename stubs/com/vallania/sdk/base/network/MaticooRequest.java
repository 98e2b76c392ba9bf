// Stand-in for the Vallania ad SDK's Volley request base (an SDK class that can't be had): only its listener, told of
// the response or the error.
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.network.volley.VolleyError;

public abstract class MaticooRequest {
    public interface Listener {
        void onErrorResponse(VolleyError error);

        void onSuccessResponse(Object data);
    }
}
