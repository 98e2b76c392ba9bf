/*
 * Runnable that delivers a stored pa0 result to a cl_2 observer: observer.c for mode 0 and
 * observer.d otherwise. This is the reverse of the mode order ErrorRunnable uses for exceptions.
 */
package app.adapters2;

import yads.cl_2;
import yads.pa0;

public final class ResultRunnable implements Runnable {

    public final cl_2 observer;
    public final pa0 result;
    public final int mode;

    public ResultRunnable(cl_2 resultObserver, pa0 result, int mode) {
        this.mode = mode;
        this.observer = resultObserver;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                observer.c(result);
                break;
            }
            default: {
                observer.d(result);
                break;
            }
        }
    }
}
