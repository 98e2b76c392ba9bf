/*
 * Runs a button action for the overlay permission dialog fragment. Action 0 opens the system
 * screen that grants this package permission to draw over other apps. Any other value only
 * dismisses the fragment. Both return Unit, as a Kotlin Function0 must.
 */
package app.live.dialog2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalnetix.lily.live.activities.SliderActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OverlayPermissionAction implements Function0 {
    public final int actionId;
    public final AskDrawOverlayDialogFragment owner;

    public OverlayPermissionAction(AskDrawOverlayDialogFragment askDrawOverlayDialogFragment, int actionId) {
        this.actionId = actionId;
        this.owner = askDrawOverlayDialogFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0: {
                AskDrawOverlayDialogFragment fragment = this.owner;
                Uri uri = Uri.parse("package:" + fragment.requireContext().getPackageName());
                // Request code 2000 tags the result of the overlay settings screen. Right after
                // launching it, the fragment is dismissed and SliderActivity is started as well.
                fragment.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri),
                        2000);
                fragment.dismiss();
                Context context = fragment.requireContext();
                fragment.startActivity(new Intent(context, SliderActivity.class));
                return Unit.INSTANCE;
            }
            default:
                this.owner.dismiss();
                return Unit.INSTANCE;
        }
    }
}
