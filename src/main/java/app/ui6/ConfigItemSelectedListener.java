/*
 * Spinner selection handler for the settings screen and for a drop-down preference; the mode set
 * at construction picks one handler in onItemSelected. Modes 0 to 7 cast target to ConfigActivity
 * and mostly write the chosen position or item text to its shared preferences, while any other
 * mode treats target as a DropDownPreference. The menu style and audio source handlers keep
 * counters on the activity, so their first selection event runs without a toast or warning dialog.
 * The audio source dialogs hand off to DialogSelectionListener and SpinnerResetListener, which
 * read target back through this listener.
 */
package app.ui6;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.preference.DropDownPreference;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.ConfigActivity;

import es.dmoral.toasty.Toasty;

public final class ConfigItemSelectedListener implements AdapterView.OnItemSelectedListener {

    /**
     * Selects the handler: 0 menu style, 1 audio source, 2 stream quality, 3 audio quality, 4 text
     * size, 5 text position, 6 image position, 7 orientation, anything else drop-down preference.
     */
    public final int mode;

    /**
     * A ConfigActivity for modes 0 to 7, otherwise a DropDownPreference; a mismatch throws
     * ClassCastException on the first selection.
     */
    public final Object target;

    public ConfigItemSelectedListener(Object targetObj, int mode) {
        this.mode = mode;
        this.target = targetObj;
    }

    private void nothingSelectedMenuStyle(AdapterView adapterView) {
    }

    private void nothingSelectedAudioSource(AdapterView adapterView) {
    }

    private void nothingSelectedStreamQuality(AdapterView adapterView) {
    }

    private void nothingSelectedAudioQuality(AdapterView adapterView) {
    }

    private void nothingSelectedTextSize(AdapterView adapterView) {
    }

    private void nothingSelectedTextPosition(AdapterView adapterView) {
    }

    private void nothingSelectedImagePosition(AdapterView adapterView) {
    }

    private void nothingSelectedOrientation(AdapterView adapterView) {
    }

    private void nothingSelectedPreference(AdapterView adapterView) {
    }

    private void onAudioQualitySelected(AdapterView adapterView, View view, int position, long id) {
        ConfigActivity config = (ConfigActivity) this.target;
        // Stores the raw spinner position, so the meaning of each stored value depends on the
        // order of the spinner's entries.
        config.prefs.edit().putInt("QUALITY_AUDIO", position).apply();
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
        int mode = this.mode;
    }

    private void onStreamQualitySelected(AdapterView adapterView, View view, int position, long id) {
        ConfigActivity config = (ConfigActivity) this.target;
        config.prefs.edit().putInt("QUALITY_STREAM", position).apply();
    }

    private void onTextSizeSelected(AdapterView adapterView, View view, int position, long id) {
        ConfigActivity config = (ConfigActivity) this.target;
        // Reads the selected item's text rather than the position and parses it as a decimal int;
        // text that is not a plain integer throws NumberFormatException.
        config.prefs.edit().putInt("KEY_SETTING_CAMERA_TEXT_SIZE", Integer.parseInt(config.textSizeSpinner.getSelectedItem().toString())).apply();
    }

    private void onTextPositionSelected(AdapterView adapterView, View view, int position, long id) {
        ConfigActivity config = (ConfigActivity) this.target;
        config.prefs.edit().putString("KEY_SETTING_CAMERA_TEXT_POSITION", config.textPositionSpinner.getSelectedItem().toString()).apply();
    }

    private void onImagePositionSelected(AdapterView adapterView, View view, int position, long id) {
        ConfigActivity config = (ConfigActivity) this.target;
        config.prefs.edit().putString("KEY_SETTING_CAMERA_IMAGE_POSITION", config.imagePositionSpinner.getSelectedItem().toString()).apply();
    }

    private void onMenuStyleSelected(AdapterView adapterView, View view, int position, long id) {
        ConfigActivity config = (ConfigActivity) target;
        // Layout direction 1 is right-to-left. In that branch only positions 0 to 3 are handled,
        // storing 0, 2, 3 and 4: position 1 stores style 2 and shows preview_menu_2, so style 1 is
        // not written here, and any other position stores nothing.
        if (config.getResources().getConfiguration().getLayoutDirection() == 1) {
            if (position != 0) {
                if (position != 1) {
                    if (position != 2) {
                        if (position == 3) {
                            config.menuPreview.setImageResource(R.drawable.preview_menu_4);
                            config.prefs.edit().putInt("SETTING_MENU_STYLE", 4).apply();
                        }
                    } else {
                        config.menuPreview.setImageResource(R.drawable.preview_menu_3);
                        config.prefs.edit().putInt("SETTING_MENU_STYLE", 3).apply();
                    }
                } else {
                    config.menuPreview.setImageResource(R.drawable.preview_menu_2);
                    config.prefs.edit().putInt("SETTING_MENU_STYLE", 2).apply();
                }
            } else {
                config.menuPreview.setImageResource(R.drawable.preview_menu_default);
                config.prefs.edit().putInt("SETTING_MENU_STYLE", 0).apply();
            }
        } else {
            // In left-to-right layouts the position is stored as it is and positions 0 to 4 each
            // get their own preview; higher positions keep the previous image.
            config.prefs.edit().putInt("SETTING_MENU_STYLE", position).apply();
            if (position != 0) {
                if (position != 1) {
                    if (position != 2) {
                        if (position != 3) {
                            if (position == 4) {
                                config.menuPreview.setImageResource(R.drawable.preview_menu_4);
                            }
                        } else {
                            config.menuPreview.setImageResource(R.drawable.preview_menu_3);
                        }
                    } else {
                        config.menuPreview.setImageResource(R.drawable.preview_menu_2);
                    }
                } else {
                    config.menuPreview.setImageResource(R.drawable.preview_menu_1);
                }
            } else {
                config.menuPreview.setImageResource(R.drawable.preview_menu_default);
            }
        }
        // Position 0 shows the default menu view and hides the custom one; every other position
        // does the reverse, in either layout direction.
        if (position == 0) {
            config.customMenuView.setVisibility(View.GONE);
            config.defaultMenuView.setVisibility(View.VISIBLE);
        } else {
            config.customMenuView.setVisibility(View.VISIBLE);
            config.defaultMenuView.setVisibility(View.GONE);
        }
        // The counter rises by two per call and is checked after the first step: the first call
        // goes from 0 to 1 and shows nothing, the second goes from 2 to 3 and shows the toast, as
        // does every later call.
        config.menuStyleChanges++;
        if (config.menuStyleChanges > 1) {
            String str = config.getString(R.string.menu_style_change_message_dialog);
            Toasty.info(config, (CharSequence) str, Toast.LENGTH_LONG, true).show();
        }
        config.menuStyleChanges++;
    }

    private void onOrientationSelected(AdapterView adapterView, View view, int position, long id) {
        ConfigActivity config = (ConfigActivity) this.target;
        config.prefs.edit().putInt("KEY_SCREEN_RECORD_ORIENTATION", position).apply();
    }

    private void onAudioSourceSelected(AdapterView adapterView, View view, int position, long id) {
        ConfigActivity config = (ConfigActivity) this.target;
        // The same first-call rule applies with one increment per call: positions 1 and 2 show
        // their warning only from the second selection on, and on the first selection they are
        // neither applied nor warned about.
        config.audioChanges++;
        if (position == 1) {
            if (config.audioChanges > 1) {
                // The dialog cannot be cancelled by back or an outside touch; Cancel sets the
                // spinner to position 0 through SpinnerResetListener mode 0, and OK applies
                // position 1.
                new AlertDialog.Builder(config)
                        .setTitle("Internal Audio")
                        .setMessage(config.getResources().getString(R.string.warning_for_internal_audio_message))
                        .setCancelable(false)
                        .setNegativeButton(config.getResources().getString(R.string.cancel), new SpinnerResetListener(this, 0))
                        .setPositiveButton(config.getResources().getString(R.string.ok), new DialogSelectionListener(this, position, 0))
                        .show();
            }
        } else if (position == 2) {
            if (config.audioChanges > 1) {
                // Cancel on this dialog sets the spinner to position 2 through
                // SpinnerResetListener mode 1, and OK applies position 2.
                new AlertDialog.Builder(config)
                        .setTitle("Internal Audio & Mic")
                        .setMessage(config.getResources().getString(R.string.warning_for_internal_audio_message))
                        .setCancelable(false)
                        .setNegativeButton(config.getResources().getString(R.string.cancel), new SpinnerResetListener(this, 1))
                        .setPositiveButton(config.getResources().getString(R.string.ok), new DialogSelectionListener(this, position, 1))
                        .show();
            }
        } else {
            // Positions other than 1 and 2 are applied at once, including on the first call.
            ConfigActivity.applyChoice(config, position);
        }
    }

    private void onPreferenceEntrySelected(AdapterView adapterView, View view, int position, long id) {
        DropDownPreference preference = (DropDownPreference) this.target;
        // A negative position is ignored. Otherwise the entry value at that index is written only
        // if it differs from the current value and the change listener accepts it, so reselecting
        // the current entry calls no listener.
        if (position >= 0) {
            String value = preference.getEntryValues()[position].toString();
            if (!value.equals(preference.getValue()) && preference.callChangeListener(value)) {
                preference.setValue(value);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                onMenuStyleSelected(parent, view, position, id);
                return;
            case 1:
                onAudioSourceSelected(parent, view, position, id);
                return;
            case 2:
                onStreamQualitySelected(parent, view, position, id);
                return;
            case 3:
                onAudioQualitySelected(parent, view, position, id);
                return;
            case 4:
                onTextSizeSelected(parent, view, position, id);
                return;
            case 5:
                onTextPositionSelected(parent, view, position, id);
                return;
            case 6:
                onImagePositionSelected(parent, view, position, id);
                return;
            case 7:
                onOrientationSelected(parent, view, position, id);
                return;
            default:
                onPreferenceEntrySelected(parent, view, position, id);
                return;
        }
    }
}
