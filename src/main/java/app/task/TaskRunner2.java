/*
 * Runnable that calls one of two methods on its target according to mode: mode 0 runs a, and every
 * other mode value runs b.
 */
package app.task;

import com.vallania.sdk.flow.components.helper.i_2;

public final class TaskRunner2 implements Runnable {
    public final i_2 target;
    public final int mode;

    public TaskRunner2(i_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                target.a();
                break;
            default:
                target.b();
                break;
        }
    }
}
