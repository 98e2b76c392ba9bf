package pickers;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;

import com.github.dhaval2404.colorpicker.model.ColorShape;

import picker.ColorPickerCallback;

/**
 * Stands in for the color picker library's colour dialog (com.github.dhaval2404:colorpicker, not
 * served; its MaterialColorPickerDialog under the app's merged name, kind 11): a list of colours whose
 * pick goes to the listener, as app.ui6.ConfigClickListener (actions 6 and 7) shows it; the default
 * colour ("#RRGGBB", app.items.ClickDispatcher kind 1 sets it) is marked.
 */
public class LiveStreamRepository {
    private static final String[] COLORS = {
            "#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
            "#2196F3", "#009688", "#4CAF50", "#FFEB3B", "#FF9800", "#795548"
    };

    public final Context context;
    public final int kind;
    public ColorShape colorShape = ColorShape.CIRCLE;
    public ColorPickerCallback listener;
    public String color;

    public LiveStreamRepository(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(COLORS, java.util.Arrays.asList(COLORS).indexOf(color), (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onOverlayColorChanged(Color.parseColor(COLORS[which]), COLORS[which]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
