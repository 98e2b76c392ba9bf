package media.slowmotion;

import com.google.common.primitives.Floats;

import app.text.DayState;

/**
 * Smta metadata: capture frame rate and SVC temporal layer count.
 */
public final class SmtaMetadata implements DayState {

  public final float captureFrameRate;
  public final int svcTemporalLayerCount;

  /**
   * Creates a smta metadata instance.
   *
   * @param captureFrameRate The capture frame rate.
   * @param svcTemporalLayerCount The number of SVC temporal layers.
   */
  public SmtaMetadata(float captureFrameRate, int svcTemporalLayerCount) {
    this.captureFrameRate = captureFrameRate;
    this.svcTemporalLayerCount = svcTemporalLayerCount;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || SmtaMetadata.class != o.getClass()) {
      return false;
    }

    SmtaMetadata other = (SmtaMetadata) o;
    // Frame rates are compared with ==, so an instance holding NaN equals only itself, through the
    // identity check above.
    return captureFrameRate == other.captureFrameRate
        && svcTemporalLayerCount == other.svcTemporalLayerCount;
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Starts at 17 and mixes in both fields equals compares, each step multiplied by 31.
    result = 31 * result + Floats.hashCode(captureFrameRate);
    result = 31 * result + svcTemporalLayerCount;
    return result;
  }

  @Override
  public String toString() {
    return "smta: captureFrameRate=" + captureFrameRate + ", svcTemporalLayerCount="
        + svcTemporalLayerCount;
  }

}
