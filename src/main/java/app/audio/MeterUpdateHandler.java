/*
 * Applies meter-level messages on the handler's thread, reaching the meter through a weak
 * reference so a discarded meter can be collected. A message with what 1 stores its arg2 as the
 * meter's peak step and redraws the meter; other what values do nothing.
 */
package app.audio;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalnetix.lily.live.ui.view.AudioLevelMeter;

import java.lang.ref.WeakReference;

public final class MeterUpdateHandler extends Handler {
  public WeakReference meterRef;

  @Override
  public final void handleMessage(Message message) {
    final AudioLevelMeter audioLevelMeter = (AudioLevelMeter) this.meterRef.get();
    if (audioLevelMeter == null) {
      Log.w("b", "UpdateHandler.handleMessage: audioMeter is null");
      return;
    }
    switch (message.what) {
      case 1:
        final int level = message.arg2;
        // Steps are computed as a fraction of the reference level times 8, so a level at or above
        // the reference gives 8 or more; the cap keeps the stored step at 7 or below.
        audioLevelMeter.peakLevel = Math.min(level, 7);
        audioLevelMeter.invalidate();
    }
  }
}
