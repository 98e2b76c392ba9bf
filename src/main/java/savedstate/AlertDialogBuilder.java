package savedstate;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The screens' dialog builder: AppCompat's AlertDialog.Builder under the name its callers import.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
