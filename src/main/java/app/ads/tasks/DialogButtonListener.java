package app.ads.tasks;

import com.dalnetix.lily.live.services.LiveStreamService;

import java.lang.ref.WeakReference;

import kotlin.Unit;

import yads.o90;

/**
 * Shared dialog button handler whose behaviour is chosen by kind; several kinds do nothing and
 * leave the dialog to close by itself.
 */
public final class DialogButtonListener implements android.content.DialogInterface.OnClickListener {
    public final int kind;

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                // Leaves the dialog to close by itself.
                return;
            case 1:
                // cancel also fires the dialog's cancel listener, unlike dismiss, so kinds using
                // cancel must not be switched to dismiss without checking that listener.
                dialog.cancel();
                return;
            case 2: {
                // Only reads the static field
                WeakReference instanceRef = LiveStreamService.instanceRef;
                return;
            }
            case 3:
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                return;
            case 5:
                dialog.cancel();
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
                return;
            case 11:
                o90.b(dialog, which);
                return;
            case 12:
                o90.a(dialog, which);
                return;
            case 13: {
                // Kind 13 does nothing on click; the helper passed to that constructor is not
                // stored.
                Unit unit = Unit.INSTANCE;
                return;
            }
            default:
                // Any kind above 13 dismisses.
                dialog.dismiss();
                return;
        }
    }

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    /**
     * Fixes kind to 13 whatever helper is given.
     */
    public DialogButtonListener(org.zaldetra.sdk.ads.banner.helper.a helper) {
        this.kind = 13;
    }
}
