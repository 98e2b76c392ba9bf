// Stand-in for the Vallania ad SDK's shaded OkHttp response under a compiled name (an SDK class that can't be had):
// its status code (c) and body (g).
package com.vallania.sdk.okhttp3;

public class i0_2 {
    public final int c;
    public final k0_2 g;

    public i0_2(int code, k0_2 body) {
        this.c = code;
        this.g = body;
    }
}
