/*
 * Routes AdDelegate events into the AdProcessCallback given to the superclass: each of the three
 * events calls the matching process method on the inherited callback field, and the class keeps no
 * state of its own.
 */
package io.bidmachine;

import ads.omsdk.AdLoadResultCallback;
import u10.AdDelegate;

public final class AdObjectInterface extends AdLoadResultCallback implements AdDelegate {
    public AdObjectInterface(AdProcessCallback adProcessCallback) {
        super(adProcessCallback);
    }

    @Override
    public final void onClosed() {
        callback.processClosed();
    }

    @Override
    public final void onFinished() {
        callback.processFinished();
    }

    @Override
    public final void onLoadSuccess() {
        callback.processLoadSuccess();
    }
}
