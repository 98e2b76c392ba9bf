/*
 * ExpirationTask that holds its expiration listener only through a weak reference, so the task
 * does not keep the listener reachable.
 */
package io.bidmachine;

import java.lang.ref.WeakReference;

import s20.ExpirationTask;

public final class DurationCalc extends ExpirationTask {

    public final WeakReference<ExpirationHandler.Listener> listenerRef;

    public DurationCalc(ExpirationHandler.Listener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }
}
