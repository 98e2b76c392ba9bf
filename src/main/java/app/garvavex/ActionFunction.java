/*
 * Adapts a MetaSheetController to Kotlin's no-argument function type, so it can be passed where a
 * Function0 is expected; invoke calls show on the target and returns Unit.INSTANCE.
 */
package app.garvavex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionFunction implements Function0 {

    public final int mode;
    public final MetaSheetController target;

    /**
     * The mode is fixed here and read only by the switch in invoke.
     */
    public /* synthetic */ ActionFunction(MetaSheetController metaSheetController, int mode) {
        this.mode = mode;
        this.target = metaSheetController;
    }

    /**
     * Every mode calls show, so the value of mode does not change what happens.
     */
    @java.lang.Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (mode) {
            case 0:
                this.target.show();
                return Unit.INSTANCE;
            case 1:
                this.target.show();
                return Unit.INSTANCE;
            default:
                this.target.show();
                return Unit.INSTANCE;
        }
    }
}
