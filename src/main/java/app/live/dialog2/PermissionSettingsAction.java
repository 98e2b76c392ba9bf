/*
 * Runs a button action for the runtime permission dialog fragment, picked by actionId. Action 0
 * either opens the app's system settings page or requests the fragment's single permission. Any
 * other value only dismisses. Both paths dismiss with state loss allowed and return Unit, as a
 * Kotlin Function0 must.
 */
package app.live.dialog2;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionSettingsAction implements Function0 {
    public final int actionId;
    public final RequestPermissionsDialogFragment owner;

    public PermissionSettingsAction(RequestPermissionsDialogFragment requestPermissionsDialogFragment, int actionId) {
        this.actionId = actionId;
        this.owner = requestPermissionsDialogFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0: {
                RequestPermissionsDialogFragment fragment = this.owner;
                if (fragment.openAppSettings) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.fromParts("package", fragment.requireActivity().getPackageName(), null));
                    fragment.requireActivity().startActivity(intent);
                } else {
                    // Only the one permission named by fragment.permission is requested, with
                    // request code 0. The request goes through the host activity, so the
                    // activity's permission result callback receives the answer.
                    fragment.requireActivity().requestPermissions(new String[]{fragment.permission}, 0);
                }
                fragment.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            }
            default:
                this.owner.dismissAllowingStateLoss();
                return Unit.INSTANCE;
        }
    }
}
