package app.camera2;

import java.util.HashMap;

/**
 * A lookup utility class which determines what camcorder profile corresponds to a given resolution.
 *
 */
public abstract class ResolutionCodes {

    /**
     * Keys are width and height pairs; only exact matches are found, with no nearest-size
     * fallback.
     */
    public static final HashMap RESOLUTION_CODES =
            new HashMap<>();

    /**
     * Log tag is the simple class name.
     */
    public static final app.camera3.CameraEventSink LOG = app.camera3.CameraEventSink.withTag(ResolutionCodes.class.getSimpleName());

    static {

        // Values are profile codes; sizes not listed here have no entry.
        RESOLUTION_CODES.put(new android.util.Size(176, 144), 2);  // QCIF
        RESOLUTION_CODES.put(new android.util.Size(320, 240), 7);  // QVGA
        RESOLUTION_CODES.put(new android.util.Size(352, 288), 3);  // CIF
        RESOLUTION_CODES.put(new android.util.Size(720, 480), 4);  // 480p
        RESOLUTION_CODES.put(new android.util.Size(1280, 720), 5);  // 720p
        RESOLUTION_CODES.put(new android.util.Size(1920, 1080), 6);  // 1080p
        RESOLUTION_CODES.put(new android.util.Size(3840, 2160), 8);  // UHD
    }
}
