/*
 * ng1 callback with nine branches. Each branch passes the stored df2 target and the argument cast
 * to nf2 to a different static ao0 method, and mode fixes the branch for the life of the instance.
 */
package app.adapters2;

import yads.ao0;
import yads.df2;
import yads.nf2;
import yads.ng1;

public final class ResultDispatcher implements ng1 {

    public final df2 target;
    public final int mode;

    public ResultDispatcher(df2 requestTarget, int mode) {
        this.mode = mode;
        this.target = requestTarget;
    }

    @Override
    public final void invoke(Object object) {
        switch (mode) {
            // Modes 0 to 5 map in order to ao0.d through ao0.i, so mode 3 calls ao0.g; modes 6 and
            // 7 call ao0.a and ao0.b.
            case 0: {
                nf2 data = (nf2) object;
                ao0.d(target, data);
                break;
            }
            case 1: {
                nf2 data = (nf2) object;
                ao0.e(target, data);
                break;
            }
            case 2: {
                nf2 data = (nf2) object;
                ao0.f(target, data);
                break;
            }
            case 3: {
                nf2 data = (nf2) object;
                ao0.g(target, data);
                break;
            }
            case 4: {
                nf2 data = (nf2) object;
                ao0.h(target, data);
                break;
            }
            case 5: {
                nf2 data = (nf2) object;
                ao0.i(target, data);
                break;
            }
            case 6: {
                nf2 data = (nf2) object;
                ao0.a(target, data);
                break;
            }
            case 7: {
                nf2 data = (nf2) object;
                ao0.b(target, data);
                break;
            }
            // Mode 8, and any value outside 0 to 7, calls ao0.c.
            default: {
                nf2 data = (nf2) object;
                ao0.c(target, data);
                break;
            }
        }
    }
}
