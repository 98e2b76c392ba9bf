package alerts;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The older main screen's notices: a message in a dialog with one OK button that only closes it.
 */
public final class AlertHelper {

    private AlertHelper() {
    }

    public static void show(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
