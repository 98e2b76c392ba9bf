/*
 * Runnable whose run calls onRun and logs any Throwable instead of letting it escape; an error
 * from the logger itself is ignored too.
 */
package ads.omsdk;

import logging.Logger2;

public interface SafeRunnable extends Runnable {

    @Override
    default void run() {
        try {
            onRun();
        } catch (Throwable th) {
            try {
                Logger2.error(th);
            } catch (Throwable ignored) {
            }
        }
    }

    void onRun();
}
