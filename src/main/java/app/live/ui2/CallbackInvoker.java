/*
 * Adapts CropOverlayView's two optional callbacks to a Kotlin Function0 chosen by kind: kind 0
 * fires onDelete, and any other kind first takes the overlay out of editing mode and then fires
 * onDone.
 */
package app.live.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvoker implements Function0<Unit> {
    public final int kind;
    public final CropOverlayView owner;

    public CallbackInvoker(CropOverlayView cropOverlayView, int kind) {
        this.kind = kind;
        this.owner = cropOverlayView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                // Each callback is read when invoke runs, not at construction, so one set later
                // still fires; a null callback makes the call a no-op.
                Function0 function0 = this.owner.onDelete;
                if (function0 != null) {
                    function0.invoke();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            default:
                CropOverlayView cropOverlayView = this.owner;
                cropOverlayView.overlay.setEditing(false);
                Function0 function02 = cropOverlayView.onDone;
                if (function02 != null) {
                    function02.invoke();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
