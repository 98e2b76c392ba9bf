/*
 * Runnable that calls one of three instance methods on the stored co1, with the same three
 * captured arguments: a for mode 0, b for mode 1 and c for any other mode. Because loader is
 * dereferenced directly, a null loader throws NullPointerException when run.
 */
package app.adapters2;

import yads.co1;
import yads.do1;
import yads.in1;
import yads.wg1;

public final class QuadRunnable implements Runnable {

    public final co1 loader;
    public final do1 handle;
    public final wg1 body;
    public final in1 packet;
    public final int mode;

    public QuadRunnable(
        co1 loader,
        do1 handle,
        wg1 body,
        in1 packet,
        int mode
    ) {
        this.mode = mode;
        this.loader = loader;
        this.handle = handle;
        this.body = body;
        this.packet = packet;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                loader.a(handle, body, packet);
                break;
            }
            case 1: {
                loader.b(handle, body, packet);
                break;
            }
            default: {
                loader.c(handle, body, packet);
                break;
            }
        }
    }
}
