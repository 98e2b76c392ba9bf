// Stand-in for an ad template SDK's element step under its compiled name (the SDK can't be had): the scheduled show of a target element after timeMs,
// run as a coroutine body on the controller (app.melvibex.e0_2). No ad is loaded, so the controller
// holds no element of that name and the step ends at once.
package app.melvibex;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class a0_2 implements Function2<Object, Object, Object> {
    public final Object controller;
    public final String target;
    public final Object owner;
    public final long timeMs;

    public a0_2(Object controller, String target, Object owner, long timeMs) {
        this.controller = controller;
        this.target = target;
        this.owner = owner;
        this.timeMs = timeMs;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
