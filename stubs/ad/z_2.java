// Stand-in for an ad template SDK's element step under its compiled name (the SDK can't be had): sets a target element's click area (kind 2) or value (kind 3),
// run as a coroutine body on the controller (app.melvibex.e0_2). No ad is loaded, so the controller
// holds no element of that name and the step ends at once.
package ad;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class z_2 implements Function2<Object, Object, Object> {
    public final Object controller;
    public final String target;
    public final Object owner;
    public final Object value;
    public final int kind;

    public z_2(Object controller, String target, Object owner, Object value, int kind) {
        this.controller = controller;
        this.target = target;
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
