/*
 * Pairs a ye_2 target with a stored Exception. On invoke, it passes both, plus the argument cast
 * to af_2, to one of four static kb0 methods: d for mode 0, c for 1 and a for 2.
 */
package app.adapters2;

import yads.af_2;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class ExceptionCallback0 implements ng1 {

    public final ye_2 target;
    public final Exception result;
    public final int mode;

    public ExceptionCallback0(ye_2 resultTarget, Exception result, int mode) {
        this.mode = mode;
        this.target = resultTarget;
        this.result = result;
    }

    @Override
    public final void invoke(Object object) {
        switch (mode) {
            case 0: {
                af_2 ar = (af_2) object;
                kb0.d(target, this.result, ar);
                break;
            }
            case 1: {
                af_2 ar = (af_2) object;
                kb0.c(target, this.result, ar);
                break;
            }
            case 2: {
                af_2 ar = (af_2) object;
                kb0.a(target, this.result, ar);
                break;
            }
            // Mode 3, any higher mode and any negative mode reach kb0.b here.
            default: {
                af_2 ar = (af_2) object;
                kb0.b(target, this.result, ar);
                break;
            }
        }
    }
}
