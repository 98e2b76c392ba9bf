/*
 * Closes a dialog when one of its buttons is clicked, choosing by kind between cancel(), which
 * also runs the dialog's cancel listener, and dismiss(), which does not.
 */
package app.ads.tasks;

import android.content.DialogInterface;

public final class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Set once in the constructor; any int is accepted because the default branch covers unlisted
     * values.
     */
    public final int kind;

    private final void ignoreClick(android.content.DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 2 to 4, 14, 15, 19, 22 and 24 to 27 cancel; kind 11 does nothing; every other kind
        // dismisses, including negative kinds and kinds above 28.
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.cancel();
                return;
            case 3:
                dialog.cancel();
                return;
            case 4:
                dialog.cancel();
                return;
            case 5:
                dialog.dismiss();
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            case 8:
                dialog.dismiss();
                return;
            case 9:
                dialog.dismiss();
                return;
            case 10:
                dialog.dismiss();
                return;
            // Kind 11 takes no action, so any closing is left to the dialog's own button handling.
            case 11:
                break;
            // Kind 12 breaks rather than returns, but nothing follows the switch, so it behaves
            // like the other dismiss kinds.
            case 12:
                dialog.dismiss();
                break;
            case 13:
                dialog.dismiss();
                return;
            case 14:
                dialog.cancel();
                return;
            case 15:
                dialog.cancel();
                return;
            case 16:
                dialog.dismiss();
                return;
            case 17:
                dialog.dismiss();
                return;
            case 18:
                dialog.dismiss();
                return;
            case 19:
                dialog.cancel();
                return;
            case 20:
                dialog.dismiss();
                return;
            case 21:
                dialog.dismiss();
                return;
            case 22:
                dialog.cancel();
                return;
            case 23:
                dialog.dismiss();
                return;
            case 24:
                dialog.cancel();
                return;
            case 25:
                dialog.cancel();
                return;
            case 26:
                dialog.cancel();
                return;
            case 27:
                dialog.cancel();
                return;
            case 28:
                dialog.dismiss();
                return;
            // Unlisted kinds fall back to dismiss.
            default:
                dialog.dismiss();
                return;
        }
    }

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }
}
