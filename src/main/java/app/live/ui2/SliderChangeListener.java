/*
 * Applies one preset stroke width when its button is clicked, turning the eraser off and notifying
 * both the width and eraser listeners.
 */
package app.live.ui2;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SliderChangeListener implements View.OnClickListener {
    public final DrawToolbar slider;
    public final float value;

    public SliderChangeListener(DrawToolbar drawToolbar, float value) {
        this.slider = drawToolbar;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        DrawToolbar canvasView = slider;
        float width = value;
        canvasView.selectedWidth = width;
        // Picking a width always leaves eraser mode, which is why the eraser listener below
        // receives false even if the eraser was already off.
        slider.eraserActive = false;
        slider.updateSizeSelection();
        slider.updateEraserState();
        slider.updatePreviewDot();
        Function1<? super Float, Unit> widthListener = slider.onWidth;
        if (widthListener != null) {
            widthListener.invoke(width);
        }
        Function1<? super Boolean, Unit> eraserListener = slider.onEraser;
        if (eraserListener != null) {
            eraserListener.invoke(false);
        }
    }
}
