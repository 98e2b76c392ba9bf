/*
 * Converts the analyzer's current levels into meter steps, or triggers a redraw. With what 0 and
 * the meter not paused, the RMS and peak values are turned into decibels, clamped at zero, and
 * scaled to eight steps against the reference level. Both steps are then posted as message 1 to
 * the meter's update handler, which applies them on its own thread. Any other what value just
 * invalidates the meter.
 */
package app.audio;

import android.os.Handler;

import com.dalnetix.lily.live.ui.view.AudioLevelMeter;

public final class MeterUpdater implements Runnable {
  public final int what;
  public final AudioLevelMeter meter;

  public MeterUpdater(AudioLevelMeter meter, int what) {
    this.what = what;
    this.meter = meter;
  }

  @Override
  public final void run() {
    switch (what) {
      case 0:
        if (!meter.paused) {
          AudioLevelAnalyzer audioLevelAnalyzer = this.meter.analyzer;
          double level0;
          synchronized (audioLevelAnalyzer) {
            // A zero RMS gives log(0) = -Infinity, which the following Math.max turns into 0 dB,
            // so silence maps to step 0.
            level0 = Math.log(audioLevelAnalyzer.rmsLevel) * 20.0 / AudioLevelAnalyzer.ln10;
          }
          final double level01 = Math.max(0.0, level0);
          double referenceLevel0;
          synchronized (this.meter.analyzer) {
            referenceLevel0 = AudioLevelAnalyzer.referenceLevel;
          }
          final double referenceLevel = referenceLevel0;
          // The reference level is 20*log10(32767) ≈ 90.3 dB. An RMS of 1000 gives 60 dB, and
          // 60/90.3*8 ≈ 5.3, which truncates to step 5.
          final int rmsStep = (int) ((level01 / referenceLevel) * 8.0);
          AudioLevelAnalyzer audioLevelAnalyzer1 = this.meter.analyzer;
          double level2;
          synchronized (audioLevelAnalyzer1) {
            level2 = Math.max(0.0, Math.log(audioLevelAnalyzer1.peakLevel) * 20.0 / AudioLevelAnalyzer.ln10);
          }
          synchronized (this.meter.analyzer) {
            referenceLevel0 = AudioLevelAnalyzer.referenceLevel;
          }
          final double referenceLevel1 = referenceLevel0;
          final int peakStep = (int) ((level2 / referenceLevel1) * 8.0);
          final int message = 1;
          final Handler handler = this.meter.updateHandler;
          // The RMS step goes in arg1 and the peak step in arg2, matching what 1 in the handler.
          handler.sendMessage(handler.obtainMessage(message, rmsStep, peakStep));
        }
        break;
      default:
        this.meter.invalidate();
    }
  }
}
