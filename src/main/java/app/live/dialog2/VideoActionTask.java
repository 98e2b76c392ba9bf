/*
 * Maps an action code to a choice made in the video feature dialog and reports it through the
 * activity's fragment manager. Codes 1 to 4 publish a fragment result under
 * VIDEO_LOCAL_ACTION_REQUEST_KEY, whose ACTION_KEY is SHARE_VIDEO, MAKE_SHORTS_VIDEO, RENAME_VIDEO
 * or DELETE_VIDEO, and then dismiss. Code 0 and any other code dismiss without publishing
 * anything.
 */
package app.live.dialog2;

import androidx.fragment.app.FragmentManager;

import androidx.core.os.BundleKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoActionTask implements Function0 {
    public final int action;
    public final FeatureVideoDialogFragment dialog;

    public VideoActionTask(FeatureVideoDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
            default:
                this.dialog.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            case 1:
                FeatureVideoDialogFragment featureVideoDialogFragment = this.dialog;
                // requireActivity throws if the dialog is no longer attached. The result goes to
                // the activity's support fragment manager, so a listener must be registered there
                // under the same request key to receive it.
                FragmentManager supportFragmentManager = featureVideoDialogFragment.requireActivity().getSupportFragmentManager();
                Unit unit = Unit.INSTANCE;
                // setFragmentResult holds the bundle until a started listener for that key
                // consumes it, so delivery does not depend on this dialog staying alive after the
                // dismiss. Only the latest bundle per key is kept.
                supportFragmentManager.setFragmentResult("VIDEO_LOCAL_ACTION_REQUEST_KEY", BundleKt.bundleOf(TuplesKt.to("ACTION_KEY", "SHARE_VIDEO")));
                featureVideoDialogFragment.dismissAllowingStateLoss();
                return unit;
            case 2:
                FeatureVideoDialogFragment featureVideoDialogFragment2 = this.dialog;
                FragmentManager supportFragmentManager2 = featureVideoDialogFragment2.requireActivity().getSupportFragmentManager();
                Unit unit2 = Unit.INSTANCE;
                // Same pattern as the share case; the listener reads MAKE_SHORTS_VIDEO from
                // ACTION_KEY.
                supportFragmentManager2.setFragmentResult("VIDEO_LOCAL_ACTION_REQUEST_KEY", BundleKt.bundleOf(TuplesKt.to("ACTION_KEY", "MAKE_SHORTS_VIDEO")));
                featureVideoDialogFragment2.dismissAllowingStateLoss();
                return unit2;
            case 3:
                FeatureVideoDialogFragment featureVideoDialogFragment3 = this.dialog;
                FragmentManager supportFragmentManager3 = featureVideoDialogFragment3.requireActivity().getSupportFragmentManager();
                Unit unit3 = Unit.INSTANCE;
                // The rename and delete cases differ only in the ACTION_KEY value they publish.
                supportFragmentManager3.setFragmentResult("VIDEO_LOCAL_ACTION_REQUEST_KEY", BundleKt.bundleOf(TuplesKt.to("ACTION_KEY", "RENAME_VIDEO")));
                featureVideoDialogFragment3.dismissAllowingStateLoss();
                return unit3;
            case 4:
                FeatureVideoDialogFragment featureVideoDialogFragment4 = this.dialog;
                FragmentManager supportFragmentManager4 = featureVideoDialogFragment4.requireActivity().getSupportFragmentManager();
                Unit unit4 = Unit.INSTANCE;
                supportFragmentManager4.setFragmentResult("VIDEO_LOCAL_ACTION_REQUEST_KEY", BundleKt.bundleOf(TuplesKt.to("ACTION_KEY", "DELETE_VIDEO")));
                featureVideoDialogFragment4.dismissAllowingStateLoss();
                return unit4;
        }
    }
}
