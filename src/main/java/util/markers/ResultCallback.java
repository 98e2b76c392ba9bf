/*
 * Single-method callback taking an AdRequestSupplier and an r50.h_2 argument.
 */
package util.markers;

import app.httpclient.AdRequestSupplier;

public interface ResultCallback {
    void onResult(AdRequestSupplier request, r50.h_2 callback);
}
