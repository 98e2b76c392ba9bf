/*
 * Passes platform thermal status changes to a ChoiceClickListener by storing the new status on it
 * and then calling its refresh.
 */
package app.bubble.overlay;

import android.os.PowerManager;

public final class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {
    public final ChoiceClickListener target;

    public ThermalStatusListener(ChoiceClickListener choiceClickListener) {
        this.target = choiceClickListener;
    }

    @Override
    public final void onThermalStatusChanged(int thermalStatus) {
        ChoiceClickListener listener = this.target;
        // The status is written before refresh so that the refresh works from the new value.
        listener.thermalStatus = thermalStatus;
        listener.refresh();
    }
}
