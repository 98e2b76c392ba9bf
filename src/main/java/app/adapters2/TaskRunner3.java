/*
 * Runnable that hands the stored ul2 to one of three static ul2 methods: c for mode 0, b for mode
 * 1, and a for mode 2 or any other value.
 */
package app.adapters2;

import yads.ul2;

public final class TaskRunner3 implements Runnable {

    public final ul2 manager;
    public final int mode;

    public TaskRunner3(ul2 sourceHolder, int mode) {
        this.mode = mode;
        this.manager = sourceHolder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ul2.c(manager);
                break;
            }
            case 1: {
                ul2.b(manager);
                break;
            }
            default: {
                ul2.a(manager);
                break;
            }
        }
    }
}
