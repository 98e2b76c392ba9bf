/*
 * ng1 callback carrying a ye_2 target, a String and two longs. invoke casts its argument to af_2
 * and passes everything, in the order key, min, max, to kb0.b for mode 0 or kb0.a for any other
 * mode.
 */
package app.adapters2;

import yads.af_2;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class LongRangeCallback implements ng1 {

    public final ye_2 target;
    public final String key;
    public final long min;
    public final long max;
    public final int mode;

    public LongRangeCallback(ye_2 resultTarget, String key, long min, long max, int mode) {
        this.mode = mode;
        this.target = resultTarget;
        this.key = key;
        this.min = min;
        this.max = max;
    }

    @Override
    public final void invoke(Object object) {
        switch (mode) {
            case 0: {
                af_2 ar = (af_2) object;
                kb0.b(target, this.key, this.min, this.max, ar);
                break;
            }
            default: {
                af_2 ar = (af_2) object;
                kb0.a(target, this.key, this.min, this.max, ar);
                break;
            }
        }
    }
}
