/*
 * Holds a cl_2 session and, when run, passes only the session to cl_2.b, cl_2.c or cl_2.a for kind
 * 0, kind 1 or any other value.
 */
package ads.parse;

import com.inmobi.media.cl_2;

public final class SessionTaskRunnable implements Runnable {
    public final int kind;
    public final cl_2 session;

    public SessionTaskRunnable(cl_2 session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                cl_2.b(this.session);
                return;
            case 1:
                cl_2.c(this.session);
                return;
            default:
                cl_2.a(this.session);
                return;
        }
    }
}
