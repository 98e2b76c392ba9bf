// Stand-in for the Vallania ad SDK's shaded Volley error (an SDK class that can't be had): an exception with its
// message, cause and the network response it came with (a()).
package com.vallania.sdk.base.network.volley;

public class VolleyError extends Exception {
    private final j_2 networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
        networkResponse = null;
    }

    public VolleyError(j_2 networkResponse) {
        this.networkResponse = networkResponse;
    }

    public j_2 a() {
        return networkResponse;
    }
}
