package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the Toasty library (com.github.GrenderG:Toasty, served only by JitPack): its styled
 * toasts are shown as plain Android toasts; the icon flag is ignored.
 */
public final class Toasty {

    private Toasty() {
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
