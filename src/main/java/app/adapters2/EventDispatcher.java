/*
 * ng1 callback that casts its argument to af_2 and passes it, with the stored ye_2 target, to one
 * of five static kb0 methods chosen by the final mode.
 */
package app.adapters2;

import yads.af_2;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class EventDispatcher implements ng1 {

    public final ye_2 target;
    public final int mode;

    public EventDispatcher(ye_2 resultTarget, int mode) {
        this.mode = mode;
        this.target = resultTarget;
    }

    @Override
    public final void invoke(Object object) {
        switch (mode) {
            case 0: {
                af_2 ar = (af_2) object;
                kb0.d(target, ar);
                break;
            }
            case 1: {
                af_2 ar = (af_2) object;
                kb0.a(target, ar);
                break;
            }
            case 2: {
                af_2 ar = (af_2) object;
                kb0.b(target, ar);
                break;
            }
            case 3: {
                af_2 ar = (af_2) object;
                kb0.c(target, ar);
                break;
            }
            // Any mode outside 0 to 3, for example 4 or -1, calls kb0.e. A null argument passes
            // the cast unchanged, while a non-af_2 object throws ClassCastException.
            default: {
                af_2 ar = (af_2) object;
                kb0.e(target, ar);
                break;
            }
        }
    }
}
