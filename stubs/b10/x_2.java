// Stand-in for an ad template SDK's element step under its compiled name (the SDK can't be had): updates a target element's progress,
// run as a coroutine body on the controller (app.melvibex.e0_2). No ad is loaded, so the controller
// holds no element of that name and the step ends at once.
package b10;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class x_2 implements Function2<Object, Object, Object> {
    public final Object controller;
    public final String target;
    public final Object owner;
    public final long maxProgressMs;
    public final long currentProgressMs;
    public final float percent;

    public x_2(Object controller, String target, Object owner, long maxProgressMs, long currentProgressMs, float percent) {
        this.controller = controller;
        this.target = target;
        this.owner = owner;
        this.maxProgressMs = maxProgressMs;
        this.currentProgressMs = currentProgressMs;
        this.percent = percent;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
