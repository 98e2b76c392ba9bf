/*
 * Runs a stored Function0 when a dialog button is clicked; kinds 0 to 3 and any unlisted kind
 * invoke it directly, while kind 4 hands the action together with the dialog and button index to
 * o90.a.
 */
package app.ads.tasks;

import kotlin.jvm.functions.Function0;

import yads.o90;

public final class FunctionClickListener implements android.content.DialogInterface.OnClickListener {
    public final Function0 action;
    public final int kind;

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                // On the direct path the dialog and button index are ignored.
                this.action.invoke();
                return;
            case 1:
                this.action.invoke();
                return;
            case 2:
                this.action.invoke();
                return;
            case 3:
                this.action.invoke();
                return;
            case 4:
                o90.a(this.action, dialog, which);
                return;
            default:
                this.action.invoke();
                return;
        }
    }

    public FunctionClickListener(Function0 function0, int kind) {
        this.kind = kind;
        this.action = function0;
    }
}
