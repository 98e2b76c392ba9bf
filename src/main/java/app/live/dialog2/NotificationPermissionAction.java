/*
 * Runs one of two button actions for the notification permission dialog, chosen by actionId.
 * Action 0 either opens the app's system settings page or asks for the notification permission.
 * Any other value only closes the dialog. Both paths end by dismissing with state loss allowed and
 * return Unit, as a Kotlin Function0 must.
 */
package app.live.dialog2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotificationPermissionAction implements Function0 {
    public final int actionId;
    public final NotificationPermissionDialog owner;

    public NotificationPermissionAction(NotificationPermissionDialog notificationPermissionDialog, int actionId) {
        this.actionId = actionId;
        this.owner = notificationPermissionDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0: {
                NotificationPermissionDialog dialog = this.owner;
                // When openAppSettings is set, the settings page is opened instead of asking
                // again. Below API 33 with the flag unset, nothing is launched and the dialog only
                // closes.
                if (dialog.openAppSettings) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.fromParts("package", dialog.requireActivity().getPackageName(), null));
                    dialog.requireActivity().startActivity(intent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    dialog.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS", null);
                }
                dialog.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            }
            default:
                this.owner.dismissAllowingStateLoss();
                return Unit.INSTANCE;
        }
    }
}
