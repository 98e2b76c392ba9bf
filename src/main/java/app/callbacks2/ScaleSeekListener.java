/*
 * Drives a timed overlay's size from a seek bar. Each user move maps progress to a scale, applies
 * it to the clip through the editor, shows it as a percent label and refreshes the preview.
 */
package app.callbacks2;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import ads.EditorStateMapper;

import com.dalnetix.lily.live.R;

public final class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainHandlerHolder editor;
    public final TimedOverlay clip;
    public final SeekBar seekBar;
    public final TextView label;
    public final float baseScale;

    public ScaleSeekListener(float baseScale, MainHandlerHolder editor, TimedOverlay overlayItem, TextView textView, SeekBar seekBar) {
        this.baseScale = baseScale;
        this.editor = editor;
        this.clip = overlayItem;
        this.label = textView;
        this.seekBar = seekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is ignored, so setting the bar's position does not write a scale
        // back to the clip.
        if (!fromUser) {
            return;
        }
        // Interpolates from baseScale at progress 0 to 0.6 at progress 100; with baseScale 0.2 and
        // progress 50, scale = 0.2 + 0.4 * 0.5 = 0.4.
        float scale = this.baseScale + (0.6f - this.baseScale) * (progress / 100.0f);
        long position = this.clip.getId();
        EditorStateMapper editorStateMapper = new EditorStateMapper(scale, 3);
        MainHandlerHolder editor = this.editor;
        editor.updateItem(position, editorStateMapper);
        TextView textView = this.label;
        Context context = this.seekBar.getContext();
        // The percent is truncated, so a scale of 0.455 shows 45.
        String string = context.getString(R.string.label_size_percent, Integer.valueOf((int) (scale * 100)));
        textView.setText(string);
        editor.refreshAfterChange();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The edit is handed to the host once more when the drag ends.
        this.editor.host.refresh();
    }
}
