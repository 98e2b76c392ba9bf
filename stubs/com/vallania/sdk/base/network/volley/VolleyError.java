// Stand-in for the Vallania ad SDK's shaded Volley error (an SDK class that can't be had): an exception.
package com.vallania.sdk.base.network.volley;

public class VolleyError extends Exception {
}
