/*
 * Runs one drawing toolbar action per mode as a no-argument callback: 0 toggles the eraser, 1
 * toggles auto-fade, 2 is undo, 3 is redo, and any other mode asks for confirmation before
 * clearing.
 */
package app.live.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.ads.tasks.ActionClickListener;

import com.dalnetix.lily.live.R;

import savedstate.AlertDialogBuilder;

public final class ToggleActionCallback implements Function0 {
    public final int mode;
    public final DrawToolbar owner;

    public ToggleActionCallback(DrawToolbar canvasView, int mode) {
        this.mode = mode;
        this.owner = canvasView;
    }



    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                // The flag flips before the refresh calls, so the eraser, tool, color and preview
                // views all redraw from the new value, and the listener gets that same value.
                owner.eraserActive = !owner.eraserActive;
                owner.updateEraserState();
                owner.updateToolSelection();
                owner.updateColorSelection();
                owner.updatePreviewDot();
                if (owner.onEraser != null) owner.onEraser.invoke(owner.eraserActive);
                return Unit.INSTANCE;
            case 1:
                owner.autoFadeActive = !owner.autoFadeActive;
                owner.updateAutoFadeState();
                final Function1<? super Boolean, Unit> fadeListener = owner.onAutoFade;
                if (fadeListener != null) fadeListener.invoke(owner.autoFadeActive);
                return Unit.INSTANCE;
            case 2:
                // Undo and redo only forward to their listeners; with no listener set, the
                // callback does nothing.
                final Function0<Unit> undoListener = owner.onUndo;
                if (undoListener != null) undoListener.invoke();
                return Unit.INSTANCE;
            case 3:
                final Function0<Unit> redoListener = owner.onRedo;
                if (redoListener != null) redoListener.invoke();
                return Unit.INSTANCE;
            default:
                DrawToolbar view = owner;
                // Clearing does not happen here. The dialog's positive button gets an
                // ActionClickListener bound to the toolbar, and cancel has no listener, so
                // dismissing changes nothing.
                AlertDialogBuilder builder = new AlertDialogBuilder(view.getContext());
                builder.setTitle(R.string.draw_clear_title);
                builder.setMessage(R.string.draw_clear_message);
                builder.setPositiveButton(R.string.draw_clear_all, new ActionClickListener(view, 13));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                return Unit.INSTANCE;
        }
    }
}
