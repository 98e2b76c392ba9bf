/*
 * Runnable that passes the stored x02 to static x02.b for mode 0, x02.a for mode 1 and x02.c for
 * any other mode. Nothing is returned or caught.
 */
package app.adapters2;

import yads.x02;

public final class TaskRunner5 implements Runnable {

    public final x02 session;
    public final int mode;

    public TaskRunner5(x02 playerController, int mode) {
        this.mode = mode;
        this.session = playerController;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                x02.b(session);
                break;
            }
            case 1: {
                x02.a(session);
                break;
            }
            default: {
                x02.c(session);
                break;
            }
        }
    }
}
