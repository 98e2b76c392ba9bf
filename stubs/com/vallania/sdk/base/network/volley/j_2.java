// Stand-in for the Vallania ad SDK's shaded Volley network response under a compiled name (an SDK class that can't be
// had): its HTTP status code (a).
package com.vallania.sdk.base.network.volley;

public class j_2 {
    public final int a;

    public j_2(int statusCode) {
        this.a = statusCode;
    }
}
