/*
 * Handles two drawing toolbar buttons. Mode 0 advances the toolbar's brush style and notifies the
 * style listener; any other mode fires the done listener.
 */
package app.live.ui2;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


public final class ClickDispatchListener implements View.OnClickListener {
    public final int mode;
    public final DrawToolbar owner;

    public ClickDispatchListener(DrawToolbar drawToolbar, int mode) {
        this.mode = mode;
        this.owner = drawToolbar;
    }


    @Override
    public void onClick(View view) {
        if (this.mode == 0) {
            BrushStyle brushStyle;
            // Maps ordinal 0 to HIGHLIGHTER, 1 to NEON and 2 to BASIC; any higher ordinal throws.
            int ordinal = owner.selectedStyle.ordinal();
            if (ordinal == 0) {
                brushStyle = BrushStyle.HIGHLIGHTER;
            } else if (ordinal == 1) {
                brushStyle = BrushStyle.NEON;
            } else if (ordinal == 2) {
                brushStyle = BrushStyle.BASIC;
            } else {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            DrawToolbar canvasView = owner;
            // The new style is stored first, then the label and preview dot are refreshed, and the
            // listener receives the stored value.
            canvasView.selectedStyle = brushStyle;
            canvasView.updateStyleLabel();
            canvasView.updatePreviewDot();
            final Function1<? super BrushStyle, Unit> styleListener =owner.onStyle;
            if (styleListener != null) {
                styleListener.invoke(canvasView.selectedStyle);
            }
        } else {
            // Listeners are optional, so a null onDone makes the click do nothing.
            Function0<Unit> doneListener = owner.onDone;
            if (doneListener != null) {
                doneListener.invoke();
            }
        }
    }
}
