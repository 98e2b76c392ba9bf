package app.audio;

public final class AudioLevelAnalyzer {
  public static final double ln10;
  public static final double referenceLevel;
  public long peakTime;
  public double rmsLevel;
  public double peakLevel;

  /**
   * Synchronized so readers in MeterUpdater see consistent rmsLevel and peakLevel values. The
   * filter state starts at zero for every call, and an empty array makes rmsLevel NaN.
   */
  public final synchronized void processSamples(short[] samples) {
    double sum = 0.0;
    double y1 = 0;
    double y2 = 0;

    // Second-order filter coefficients
    final float a0 = 0.978f;
    final double a1 = -1.9560999870300293;
    final double a2 = a0;
    final double b1 = -1.9556000232696533;
    final double b2 = 0.9564999938011169;

    for (int i = 0; i < samples.length; i++) {
      float x0 = samples[i];
      // Previous inputs come only from this call's array, so samples from earlier buffers never
      // feed into the filter.
      double x1 = (i > 0) ? samples[i - 1] : 0;
      double x2 = (i > 1) ? samples[i - 2] : 0;

      double output = a2 * x2 + (a1 * x1 + x0 * a0) - b1 * y1 - b2 * y2;
      double value = Math.abs(output);
      long now = System.currentTimeMillis();

      sum += value * value;

      // The peak holds until a smaller value arrives more than 1000 ms after peakTime; peakTime is
      // updated when a new peak is set and on each decay.
      if (value > peakLevel) {
        peakLevel = value;
        peakTime = now;
      } else if (now - peakTime > 1000) {
        peakLevel = value;
        peakTime = now;
      }

      y2 = y1;
      y1 = output;
    }
    rmsLevel = Math.sqrt(sum / samples.length);
  }

  static {
    ln10 = Math.log(10.0);
    // Full-scale 16-bit amplitude in dB, about 90.3, used as the top of the meter scale.
    referenceLevel = Math.max(0.0, Math.log(32767.0) * 20.0 / ln10);
  }

  public AudioLevelAnalyzer() {}
}
