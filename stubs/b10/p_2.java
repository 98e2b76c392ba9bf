// Stand-in for an ad template SDK's element step under its compiled name (the SDK can't be had): plays (kind 0) or seeks (kind 1) a target element,
// run as a coroutine body on the controller (app.melvibex.e0_2). No ad is loaded, so the controller
// holds no element of that name and the step ends at once.
package b10;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class p_2 implements Function2<Object, Object, Object> {
    public final Object controller;
    public final String target;
    public final Object owner;
    public final Object player;
    public final Integer index;
    public final int kind;

    public p_2(Object controller, String target, Object owner, Object player, Integer index, int kind) {
        this.controller = controller;
        this.target = target;
        this.owner = owner;
        this.player = player;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
