/*
 * Reacts to a compound button's check change in one of four ways chosen by actionId, casting
 * target to the type that action expects. Action 0 shows or hides the login fields of an
 * InputDialog. Actions 1 and 2, and any other value, mirror the button into a CheckBoxPreference,
 * a SwitchPreference or a SwitchPreferenceCompat. A target of the wrong type for its actionId
 * fails with a ClassCastException.
 */
package app.live.dialog2;

import android.view.View;
import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int actionId;
    public final Object target;

    public SettingsCheckedListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int actionId = this.actionId;
        Object obj = this.target;
        switch (actionId) {
            case 0: {
                // Shows the login fields only for servers that need credentials
                InputDialog inputDialog = (InputDialog) obj;
                // Unchecking uses GONE rather than INVISIBLE, so hidden fields take no layout
                // space.
                int visibility = isChecked ? View.VISIBLE : View.GONE;
                // Other server types leave the credential fields unchanged whatever the check
                // state.
                // Custom RTMP keeps its credentials in the third and fourth fields, Wowza in the
                // fifth and sixth (as InputDialog.onCreate fills them).
                switch (inputDialog.serverType) {
                    // Example: checking the box in a CUSTOM_RTMP_SERVER dialog makes titles and
                    // inputs three and four VISIBLE, and the Wowza fields stay as they were.
                    case "CUSTOM_RTMP_SERVER":
                        inputDialog.title3.setVisibility(visibility);
                        inputDialog.thirdInput.setVisibility(visibility);
                        inputDialog.title4.setVisibility(visibility);
                        inputDialog.fourthInput.setVisibility(visibility);
                        break;
                    case "WOWZA_SERVER":
                        inputDialog.title5.setVisibility(visibility);
                        inputDialog.fifthInput.setVisibility(visibility);
                        inputDialog.title6.setVisibility(visibility);
                        inputDialog.sixthInput.setVisibility(visibility);
                        break;
                    default:
                        break;
                }
                return;
            }
            // The preference's change listener can veto the new state. On false the button is set
            // back to its previous state and the preference keeps its value. On true the
            // preference saves the new state.
            case 1:
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) obj;
                if (!checkBoxPreference.callChangeListener(Boolean.valueOf(isChecked))) {
                    compoundButton.setChecked(!isChecked);
                    return;
                } else {
                    checkBoxPreference.setChecked(isChecked);
                    return;
                }
            // Same veto-or-save handling as action 1, here for a SwitchPreference.
            case 2:
                SwitchPreference switchPreference = (SwitchPreference) obj;
                if (!switchPreference.callChangeListener(Boolean.valueOf(isChecked))) {
                    compoundButton.setChecked(!isChecked);
                    return;
                } else {
                    switchPreference.setChecked(isChecked);
                    return;
                }
            // Any other actionId treats the target as a SwitchPreferenceCompat, with the same
            // veto-or-save handling.
            default:
                SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) obj;
                if (!switchPreferenceCompat.callChangeListener(Boolean.valueOf(isChecked))) {
                    compoundButton.setChecked(!isChecked);
                    return;
                } else {
                    switchPreferenceCompat.setChecked(isChecked);
                    return;
                }
        }
    }
}
