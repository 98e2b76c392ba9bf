/*
 * Keeps a cl_2 session and a map so that a later run passes both to cl_2.b for kind 0 or to cl_2.a
 * otherwise.
 */
package ads.parse;

import com.inmobi.media.cl_2;

import java.util.HashMap;
import java.util.Map;

public final class SessionMapRunnable implements Runnable {
    public final int kind;
    public final cl_2 session;
    public final Map map;

    public SessionMapRunnable(cl_2 session, HashMap map, int kind) {
        this.kind = kind;
        this.session = session;
        // Only the reference is stored, so any entries the caller adds before run are seen by the
        // call.
        this.map = map;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                cl_2.b(this.session, this.map);
                return;
            default:
                cl_2.a(this.session, this.map);
                return;
        }
    }
}
