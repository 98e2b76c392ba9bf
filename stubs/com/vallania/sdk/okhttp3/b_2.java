// Stand-in for the Vallania ad SDK's shaded OkHttp authenticator under a compiled name (an SDK class that can't be
// had): a(route, response) answers a server's challenge with a new request, or null to give up; b is the one that
// gives up at once (no credentials).
package com.vallania.sdk.okhttp3;

public interface b_2 {
    e0_2 a(l0_2 route, i0_2 response);

    static e0_2 b(l0_2 route, i0_2 response) {
        return null;
    }
}
