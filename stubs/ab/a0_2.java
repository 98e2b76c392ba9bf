// Stand-in for an ad template SDK's element step under its compiled name (the SDK can't be had): locks a target element's visibility,
// run as a coroutine body on the controller (app.melvibex.e0_2). No ad is loaded, so the controller
// holds no element of that name and the step ends at once.
package ab;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class a0_2 implements Function2<Object, Object, Object> {
    public final Object controller;
    public final String target;
    public final Object owner;
    public final boolean locked;

    public a0_2(Object controller, String target, Object owner, boolean locked) {
        this.controller = controller;
        this.target = target;
        this.owner = owner;
        this.locked = locked;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
