/*
 * Runnable that hands the stored wl2 to a static wl2 method chosen by mode: b for 0, c for 1, and
 * a for any other value, for example 2 or -1.
 */
package app.adapters2;

import yads.wl2;

public final class TaskRunner4 implements Runnable {

    public final wl2 scheduler;
    public final int mode;

    public TaskRunner4(wl2 sourceWrapper, int mode) {
        this.mode = mode;
        this.scheduler = sourceWrapper;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                wl2.b(scheduler);
                break;
            }
            case 1: {
                wl2.c(scheduler);
                break;
            }
            default: {
                wl2.a(scheduler);
                break;
            }
        }
    }
}
