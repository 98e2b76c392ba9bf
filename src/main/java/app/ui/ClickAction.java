/*
 * Turns a tap on a view into a callback on a FrameSelector for one FrameKind. Which callback runs
 * depends on the constructor: (host, kind) sets mode 0, where a tap asks to edit, and (kind, host)
 * sets mode 1, where a tap edits a selected or highlighted kind and selects any other. If the
 * chosen callback is null, the tap does nothing.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

import app.drawing.FrameKind;

public final class ClickAction implements View.OnClickListener {
    public final int mode;
    public final FrameSelector host;
    public final FrameKind kind;

    public ClickAction(FrameSelector host, FrameKind kind) {
        this.mode = 0;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 has its own case, so any other value takes the select-or-edit path.
        switch (mode) {
            case 0:
                {
                    Function1 onEdit = this.host.onEdit;
                    if (onEdit != null) {
                        onEdit.invoke(this.kind);
                    }
                    return;
                }
            default:
                {
                    FrameKind kind = this.kind;
                    FrameSelector host = this.host;
                    Function1 listener;
                    // A selected or highlighted kind opens the editor; any other kind gets selected.
                    if (kind != null && (kind == host.selectedKind || host.highlighted.contains(kind))) {
                        listener = host.onEdit;
                        if (listener == null) {
                            return;
                        }
                    } else {
                        listener = host.onSelect;
                        if (listener == null) {
                            return;
                        }
                    }
                    // With a null kind the test above fails, so onSelect receives null.
                    listener.invoke(kind);
                    return;
                }
        }
    }

    public ClickAction(FrameKind kind, FrameSelector host) {
        this.mode = 1;
        this.kind = kind;
        this.host = host;
    }
}
