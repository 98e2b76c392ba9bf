/*
 * Runnable that passes the stored uw2 to a static method: sw2.a for mode 0 and uw2.b for every
 * other mode, so the two branches call methods on different classes.
 */
package app.adapters2;

import yads.sw2;
import yads.uw2;

public final class TaskRunner1 implements Runnable {

    public final uw2 evaluator;
    public final int mode;

    public TaskRunner1(uw2 sourceHandle, int mode) {
        this.mode = mode;
        this.evaluator = sourceHandle;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                sw2.a(evaluator);
                break;
            }
            default: {
                uw2.b(evaluator);
                break;
            }
        }
    }
}
