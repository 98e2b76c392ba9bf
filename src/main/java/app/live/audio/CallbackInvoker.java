/*
 * Turns one of two optional callbacks on a SceneThemePicker into a Function0: kind 0 runs the
 * clear-cover callback, any other kind runs the pick-cover callback, and a null callback does
 * nothing.
 */
package app.live.audio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvoker implements Function0<Unit> {
    public final int kind;
    public final SceneThemePicker picker;

    public CallbackInvoker(SceneThemePicker sceneThemePicker, int kind) {
        this.kind = kind;
        this.picker = sceneThemePicker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                // The callback is read at invoke time rather than at construction, so a callback
                // replaced on the picker later is the one that runs.
                Function0 onClearCover = this.picker.getOnClearCover();
                if (onClearCover != null) {
                    onClearCover.invoke();
                }
                return Unit.INSTANCE;
            default:
                Function0 onPickCover = this.picker.getOnPickCover();
                if (onPickCover != null) {
                    onPickCover.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
