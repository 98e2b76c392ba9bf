/*
 * A Kotlin Function0 whose kind picks one action on a CameraOverlayController, so one class serves
 * as several no-argument callbacks. Most kinds return Unit. Kind 0 returns a new LiveFrameCache
 * and kind 5 returns the result of isPremium(), so a caller must know which kind it holds to use
 * the result.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchFunction implements Function0 {
    public final int kind;
    public final CameraOverlayController owner;

    public SwitchFunction(CameraOverlayController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 creates a new frame store each call rather than reusing one (the controller's store).
                return new LiveFrameCache(this.owner.getActivity());
            case 1:
                this.owner.refreshViews();
                return Unit.INSTANCE;
            case 2:
                Function0 proBadgeBuilder = this.owner.getOnRefresh();
                // The refresh callback is optional; when none is set, this kind does nothing.
                if (proBadgeBuilder != null) {
                    proBadgeBuilder.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                this.owner.hide();
                return Unit.INSTANCE;
            case 4:
                CameraOverlayController controller = this.owner;
                FrameSelector frameSelector = controller.getPanel();
                if (frameSelector != null) {
                    // Tab 2 is selected before the controller is shown, and show() is skipped when
                    // the controller is already visible.
                    frameSelector.selectTab(2);
                }
                if (!controller.isVisible()) {
                    controller.show();
                }
                return Unit.INSTANCE;
            case 5:
                return this.owner.isPremium();
            case 6:
                this.owner.updatePremium();
                return Unit.INSTANCE;
            default:
                this.owner.clearWatermark();
                return Unit.INSTANCE;
        }
    }
}
