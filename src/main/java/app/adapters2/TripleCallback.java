/*
 * ng1 callback that passes the ye_2 target, the wg1 and in1 values and the argument cast to af_2
 * to one of three static kb0 methods: a for mode 0 and c for mode 1.
 */
package app.adapters2;

import yads.af_2;
import yads.in1;
import yads.kb0;
import yads.ng1;
import yads.wg1;
import yads.ye_2;

public final class TripleCallback implements ng1 {

    public final ye_2 target;
    public final wg1 storage;
    public final in1 call;
    public final int mode;

    public TripleCallback(
        ye_2 resultTarget,
        wg1 storage,
        in1 call,
        int mode
    ) {
        this.mode = mode;
        this.target = resultTarget;
        this.storage = storage;
        this.call = call;
    }

    @Override
    public final void invoke(Object object) {
        switch (mode) {
            case 0: {
                af_2 ar = (af_2) object;
                kb0.a(target, storage, call, ar);
                break;
            }
            case 1: {
                af_2 ar = (af_2) object;
                kb0.c(target, storage, call, ar);
                break;
            }
            // Mode 2, and any other unlisted value, calls kb0.b. A non-af_2 argument throws
            // ClassCastException before any call is made.
            default: {
                af_2 ar = (af_2) object;
                kb0.b(target, storage, call, ar);
                break;
            }
        }
    }
}
