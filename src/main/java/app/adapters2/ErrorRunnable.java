/*
 * Runnable that reports a stored Exception to a cl_2 observer: observer.d when mode is 0, and
 * observer.c for any other mode, so the same pair can be posted to either method.
 */
package app.adapters2;

import yads.cl_2;

public final class ErrorRunnable implements Runnable {

    public final cl_2 observer;
    public final Exception error;
    public final int mode;

    public ErrorRunnable(cl_2 resultObserver, Exception error, int mode) {
        this.mode = mode;
        this.observer = resultObserver;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                observer.d(error);
                break;
            }
            default: {
                observer.c(error);
                break;
            }
        }
    }
}
