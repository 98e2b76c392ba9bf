/*
 * Toggles one of three audio switches on the voice preset view per click: mode 0 the noise filter,
 * mode 1 the noise gate, and any other mode the monitor.
 */
package app.live.ui2;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleBackgroundListener implements View.OnClickListener {
    public final int mode;
    public final VoicePresetView owner;


    public ToggleBackgroundListener(VoicePresetView voicePresetView, int mode) {
        this.mode = mode;
        this.owner = voicePresetView;
    }

    @Override
    public void onClick(@org.jetbrains.annotations.Nullable View view) {
        if (mode == 0) {
            // Each branch flips the flag first, then repaints the chip from the new value through
            // chipBackground, then tells the optional listener, so the view and the listener see
            // the same value.
            owner.noiseFilterOn = !owner.noiseFilterOn;
            owner.noiseFilterView.setBackground(owner.chipBackground(owner.noiseFilterOn));
            Function1<? super Boolean, Unit> listener = owner.noiseFilterListener;
            if (listener != null) {
                listener.invoke(owner.noiseFilterOn);
                return;
            }
            return;
        } else if (mode == 1) {
            owner.noiseGateOn = !owner.noiseGateOn;
            owner.noiseGateView.setBackground(owner.chipBackground(owner.noiseGateOn));
            Function1<? super Boolean, Unit> listener2 = owner.noiseGateListener;
            if (listener2 != null) {
                listener2.invoke(owner.noiseGateOn);
                return;
            }
            return;
        } else {
            // Any mode other than 0 or 1, not only 2, lands in this monitor branch.
            owner.monitorOn = !owner.monitorOn;
            owner.monitorView.setBackground(owner.chipBackground(owner.monitorOn));
            Function1<? super Boolean, Unit> listener3 = owner.monitorListener;
            if (listener3 != null) {
                listener3.invoke(owner.monitorOn);
            }
        }
    }
}
