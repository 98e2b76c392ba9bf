/*
 * Builds a log message naming an orientation that could not be handled.
 */
package app.ads5;

import io.bidmachine.protobuf.rendering.Rendering;

public final class UnsupportedOrientationMessage implements logging.LazyLogSupplier {
    public final int mode;
    public final Rendering.Orientation orientation;

    public UnsupportedOrientationMessage(Rendering.Orientation orientation, int value) {
        this.mode = value;
        this.orientation = orientation;
    }

    @Override
    public final Object get() {
        // Mode does not change the text, since both branches match. name() is only called here, so
        // a null orientation fails when the message is requested.
        switch (this.mode) {
            default:
                return "Unsupported Orientation - " + this.orientation.name();
            case 0:
                return "Unsupported Orientation - " + this.orientation.name();
        }
    }
}
