/*
 * ng1 callback holding a ye_2 target and an in1 value. invoke casts its argument to af_2 and calls
 * kb0.a with all three when mode is 0, and kb0.b otherwise.
 */
package app.adapters2;

import yads.af_2;
import yads.in1;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class InputCallback implements ng1 {

    public final ye_2 target;
    public final in1 db;
    public final int mode;

    public InputCallback(ye_2 resultTarget, in1 db, int mode) {
        this.mode = mode;
        this.target = resultTarget;
        this.db = db;
    }

    @Override
    public final void invoke(Object object) {
        switch (mode) {
            case 0: {
                in1 connection = this.db;
                af_2 ar = (af_2) object;
                kb0.a(target, connection, ar);
                break;
            }
            // Every mode other than 0, including negative values, takes this branch.
            default: {
                in1 connection = this.db;
                af_2 ar = (af_2) object;
                kb0.b(target, connection, ar);
                break;
            }
        }
    }
}
