/*
 * Handles clicks on a toggle row by flipping its SwitchCompat through CompoundButton.toggle, which
 * fires any checked-change listener just as a direct tap would; the clicked view itself is
 * ignored.
 */
package app.garvavex;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity;

import app.binding.ToggleRowBinding;

// Click listener that flips the switch of a toggle row; mode 0 only flips an enabled switch.
public final class SwitchToggleListener implements View.OnClickListener {

    public final int mode;
    public final ToggleRowBinding binding;

    public /* synthetic */ SwitchToggleListener(ToggleRowBinding toggleRowBinding, int mode) {
        this.mode = mode;
        this.binding = toggleRowBinding;
    }

    @java.lang.Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ToggleRowBinding binding = this.binding;
                boolean z = GarvaVexSetupActivity.isSetupShowing;
                SwitchCompat toggleView = (SwitchCompat) binding.toggleView;
                // A disabled switch is left unchanged, so a row click cannot get around the
                // disabled state.
                if (toggleView.isEnabled()) {
                    toggleView.toggle();
                }
                break;
            default:
                ((SwitchCompat) this.binding.toggleView).toggle();
                break;
        }
    }
}
