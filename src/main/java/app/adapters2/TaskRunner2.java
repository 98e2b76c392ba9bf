/*
 * Runnable that passes the stored ts_2 and g9_2 to the static ts_2.a when mode is 0, and to ts_2.b
 * otherwise. Both values are fixed at construction, so repeated runs repeat the same call.
 */
package app.adapters2;

import yads.g9_2;
import yads.ts_2;

public final class TaskRunner2 implements Runnable {

    public final ts_2 record;
    public final g9_2 formatter;
    public final int mode;

    public TaskRunner2(ts_2 taskTarget, g9_2 dataPayload, int mode) {
        this.mode = mode;
        this.record = taskTarget;
        this.formatter = dataPayload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ts_2.a(record, formatter);
                break;
            }
            default: {
                ts_2.b(record, formatter);
                break;
            }
        }
    }
}
