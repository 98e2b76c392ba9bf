package app.camera2;

import android.util.Range;

import java.util.Arrays;
import java.util.HashMap;

/** Holds known FPS ranges for specific devices. */
public abstract class FpsRangeTable {

  /**
   * Tag differs from the class name, so log lines show up under this tag.
   */
  public static final app.camera3.CameraEventSink LOG = app.camera3.CameraEventSink.withTag("FpsRangeValidator");

  /** Map of devices and their known viable frame rate ranges. */
  public static final HashMap RANGES_BY_DEVICE = new HashMap<>();

  static {
    // Keys must match the device name string exactly; each value is a list so a device can have
    // several ranges.
    RANGES_BY_DEVICE.put("Google Pixel 4", Arrays.asList(new Range<>(15, 60)));
    RANGES_BY_DEVICE.put("Google Pixel 4a", Arrays.asList(new Range<>(15, 60)));
  }
}
