package app.ui6;

import com.dalnetix.lily.live.activities.ConfigActivity;

import picker.ColorPickerCallback;

/**
 * The colour picks of the older config screen's text overlay (ConfigClickListener's actions 6 and 7):
 * action 6 the text colour (the kind 15 role of the merged app.livestream.callbacks.MultiTypeCallback),
 * action 7 the background colour (the kind 15 role of the merged app.dispatch5.TaggedDispatcher). A
 * colour of 0 is skipped, so fully transparent black is never stored or shown.
 */
public final class OverlayColorListener implements ColorPickerCallback {
    public final ConfigClickListener listener;
    public final int action;

    public OverlayColorListener(ConfigClickListener listener, int action) {
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void onOverlayColorChanged(int color, String colorHex) {
        if (color == 0) {
            return;
        }
        ConfigActivity activity = listener.getActivity();
        if (action == 6) {
            activity.prefs.edit().putInt("KEY_SETTING_TEXT_OVERLAY_COLOR", color).apply();
            activity.colorPreview.setBackgroundColor(color);
            activity.textOverlayColor = color;
        } else {
            activity.prefs.edit().putInt("KEY_SETTING_TEXT_OVERLAY_BACKGROUND_COLOR", color).apply();
            activity.backgroundColorPreview.setBackgroundColor(color);
            activity.textOverlayBackgroundColor = color;
        }
    }
}
