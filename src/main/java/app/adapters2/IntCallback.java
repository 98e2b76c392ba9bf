/*
 * ng1 callback that passes a df2 target, an int and the argument cast to nf2 to a static ao0
 * method: ao0.a for mode 0 and ao0.b for any other mode. The int is fixed at construction, so each
 * instance repeats the same call.
 */
package app.adapters2;

import yads.ao0;
import yads.df2;
import yads.nf2;
import yads.ng1;

public final class IntCallback implements ng1 {

    public final df2 target;
    public final int reason;
    public final int mode;

    public IntCallback(df2 requestTarget, int reason, int mode) {
        this.mode = mode;
        this.target = requestTarget;
        this.reason = reason;
    }

    @Override
    public final void invoke(Object object) {
        switch (mode) {
            case 0: {
                nf2 data = (nf2) object;
                ao0.a(target, this.reason, data);
                break;
            }
            default: {
                nf2 data = (nf2) object;
                ao0.b(target, this.reason, data);
                break;
            }
        }
    }
}
