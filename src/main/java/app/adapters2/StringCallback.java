/*
 * ng1 callback that passes the stored ye_2 target, the stored String and the argument cast to af_2
 * to kb0.a when mode is 0, and to kb0.b for any other mode. The String is passed on as given, with
 * no check.
 */
package app.adapters2;

import yads.af_2;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class StringCallback implements ng1 {

    public final ye_2 target;
    public final String status;
    public final int mode;

    public StringCallback(ye_2 resultTarget, String status, int mode) {
        this.mode = mode;
        this.target = resultTarget;
        this.status = status;
    }

    @Override
    public final void invoke(Object object) {
        switch (mode) {
            case 0: {
                af_2 ar = (af_2) object;
                kb0.a(target, this.status, ar);
                break;
            }
            default: {
                af_2 ar = (af_2) object;
                kb0.b(target, this.status, ar);
                break;
            }
        }
    }
}
