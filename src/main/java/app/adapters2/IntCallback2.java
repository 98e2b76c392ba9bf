/*
 * Stores a ye_2 target and an int. On each invoke it passes both, with the argument cast to af_2,
 * to one of four static kb0 methods picked by mode: d for 0, b for 1 and a for 2.
 */
package app.adapters2;

import yads.af_2;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class IntCallback2 implements ng1 {

    public final ye_2 target;
    public final int source;
    public final int mode;

    public IntCallback2(ye_2 target, int source, int mode) {
        this.mode = mode;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void invoke(Object object) {
        switch (mode) {
            case 0: {
                af_2 ar = (af_2) object;
                kb0.d(target, this.source, ar);
                break;
            }
            case 1: {
                af_2 ar = (af_2) object;
                kb0.b(target, this.source, ar);
                break;
            }
            case 2: {
                af_2 ar = (af_2) object;
                kb0.a(target, this.source, ar);
                break;
            }
            // Mode 3, or any value outside 0 to 2, calls kb0.c.
            default: {
                af_2 ar = (af_2) object;
                kb0.c(target, this.source, ar);
                break;
            }
        }
    }
}
