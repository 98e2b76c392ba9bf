/*
 * Builds a log message naming an anchor that could not be handled, with mode choosing the wording.
 */
package app.ads5;

import io.bidmachine.protobuf.rendering.Rendering;

public final class UnsupportedAnchorMessage implements logging.LazyLogSupplier {
    public final int mode;
    public final Rendering.Phase.ViewComponent.Layout.Constraint.Anchor anchor;

    public UnsupportedAnchorMessage(Rendering.Phase.ViewComponent.Layout.Constraint.Anchor anchor, int value) {
        this.mode = value;
        this.anchor = anchor;
    }

    @Override
    public final Object get() {
        // Mode 0 concatenates the anchor itself, so a null anchor prints "null". Other modes call
        // name() and throw NullPointerException on null.
        switch (this.mode) {
            default:
                return "Unsupported Anchor for SideType - " + this.anchor.name();
            case 0:
                return "Unsupported SourceAnchor - " + this.anchor;
        }
    }
}
