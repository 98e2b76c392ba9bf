/*
 * Implements et_2 so that calling a() passes the stored l41 to the static z70_2.a.
 */
package app.adapters2;

import yads.et_2;
import yads.l41;
import yads.z70_2;

public final class ReleaseRunnable implements et_2 {

    public final l41 source;

    public ReleaseRunnable(l41 session) {
        this.source = session;
    }

    public final void a() {
        z70_2.a(source);
    }
}
