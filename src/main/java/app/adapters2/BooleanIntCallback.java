/*
 * Holds a ye_2 target, a boolean and an int. When invoked with an af_2, it hands all of them to
 * one of three static kb0 calls chosen by the final mode field.
 */
package app.adapters2;

import yads.af_2;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class BooleanIntCallback implements ng1 {

    public final ye_2 target;
    public final boolean flag;
    public final int source;
    public final int mode;

    /**
     * Fixes mode at 0, so instances built by this constructor always call kb0.a with the int
     * before the boolean.
     */
    public BooleanIntCallback(int source, ye_2 resultTarget, boolean flag) {
        this.mode = 0;
        this.target = resultTarget;
        this.source = source;
        this.flag = flag;
    }

    public BooleanIntCallback(ye_2 resultTarget, boolean flag, int source, int mode) {
        this.mode = mode;
        this.target = resultTarget;
        this.flag = flag;
        this.source = source;
    }

    @Override
    public final void invoke(Object object) {
        switch (mode) {
            case 0: {
                af_2 ar = (af_2) object;
                kb0.a(target, source, this.flag, ar);
                break;
            }
            case 1: {
                af_2 ar = (af_2) object;
                kb0.b(target, this.flag, this.source, ar);
                break;
            }
            // Modes other than 0 and 1, such as 2 or -1, land here; this kb0.a overload takes the
            // boolean before the int, unlike case 0.
            default: {
                af_2 ar = (af_2) object;
                kb0.a(target, this.flag, this.source, ar);
                break;
            }
        }
    }
}
