/*
 * ng1 callback storing a ye_2 delegate and a value received as qn0 but held as cf2, which compiles
 * only because qn0 is assignable to cf2. invoke passes both, with the argument cast to af_2, to
 * kb0.a for mode 0 or kb0.b otherwise.
 */
package app.adapters2;

import yads.af_2;
import yads.cf2;
import yads.kb0;
import yads.ng1;
import yads.qn0;
import yads.ye_2;

public final class ObjectCallback implements ng1 {

    public final ye_2 delegate;
    public final cf2 data;
    public final int mode;

    public ObjectCallback(ye_2 resultTarget, qn0 source, int mode) {
        this.mode = mode;
        this.delegate = resultTarget;
        this.data = source;
    }

    @Override
    public final void invoke(Object object) {
        switch (mode) {
            case 0: {
                af_2 ar = (af_2) object;
                kb0.a(delegate, data, ar);
                break;
            }
            default: {
                af_2 ar = (af_2) object;
                kb0.b(delegate, data, ar);
                break;
            }
        }
    }
}
