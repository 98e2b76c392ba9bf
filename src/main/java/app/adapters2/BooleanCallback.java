/*
 * Adapts an ng1 callback to one of three static kb0 calls, each given the stored ye_2 target, the
 * stored boolean and the incoming argument cast to af_2. The final mode chosen at construction
 * fixes which call runs, so one instance makes the same call on every invoke.
 */
package app.adapters2;

import yads.af_2;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class BooleanCallback implements ng1 {

    public final ye_2 target;
    public final boolean success;
    public final int mode;

    public BooleanCallback(int mode, ye_2 resultTarget, boolean success) {
        this.mode = mode;
        this.target = resultTarget;
        this.success = success;
    }

    @Override
    public final void invoke(Object object) {
        switch (mode) {
            case 0: {
                af_2 ar = (af_2) object;
                kb0.b(target, this.success, ar);
                break;
            }
            case 1: {
                af_2 ar = (af_2) object;
                kb0.a(target, this.success, ar);
                break;
            }
            default: {
                af_2 ar = (af_2) object;
                kb0.c(target, this.success, ar);
                break;
            }
        }
    }
}
