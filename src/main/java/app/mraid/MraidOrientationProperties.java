/*
 * Holds MRAID orientation settings and formats them as text for logging.
 */
package app.mraid;

import logging.BitrateLogger;

public final class MraidOrientationProperties {
    public boolean allowOrientationChange;
    public int forceOrientation;

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder("MRAIDOrientationProperties{allowOrientationChange=")
                .append(allowOrientationChange)
                .append(", forceOrientation=");
        int i = forceOrientation;
        // forceOrientation 0 gives portrait, 1 gives landscape and 2 gives none; any other value,
        // such as 3 or -1, gives error.
        String str = i != 0 ? i != 1 ? i != 2 ? "error" : "none" : "landscape" : "portrait";
        return BitrateLogger.appendWithSuffix(b, str, '}');
    }
}
