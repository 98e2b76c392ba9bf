/*
 * Runs the cover thumbnail dialog's actions by actionId. Actions 0 and 1 close the dialog, 2 opens
 * the image picker and 3 clears the chosen cover. Any other value hands the cover to the parent
 * fragment and closes. The cover lives in the fragment's coverFile field, so clearing it before
 * confirming sends null back as the result.
 */
package app.live.dialog2;

import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import presenter.MenuPresenter;

public final class ThumbnailDialogAction implements Function0 {
    public final int actionId;
    public final CoverThumbnailDialogFragment owner;

    public ThumbnailDialogAction(CoverThumbnailDialogFragment coverThumbnailDialogFragment, int actionId) {
        this.actionId = actionId;
        this.owner = coverThumbnailDialogFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                this.owner.dismiss();
                return unit;
            case 1:
                this.owner.dismiss();
                return unit;
            case 2:
                this.owner.openImagePicker();
                return unit;
            case 3: {
                // Clears the chosen cover and its preview
                CoverThumbnailDialogFragment fragment = this.owner;
                fragment.coverFile = null;
                ImageView thumbnailImageView = fragment.thumbnailImageView;
                // The preview view may be null, so it is checked first. Resource id 0 leaves the
                // ImageView with no image.
                if (thumbnailImageView != null) {
                    thumbnailImageView.setImageResource(0);
                }
                return unit;
            }
            default: {
                // Hands the chosen cover back to the parent and closes the dialog
                Pair[] pairs = new Pair[1];
                CoverThumbnailDialogFragment fragment = this.owner;
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                pairs[0] = TuplesKt.to("COVER_FILE_RESULT_EXTRAS", fragment.coverFile);
                // The result goes out under request key AddThumbnailDialog, with the cover stored
                // under COVER_FILE_RESULT_EXTRAS. A listener registered for that key on the parent
                // fragment manager receives the bundle.
                parentFragmentManager.setFragmentResult("AddThumbnailDialog", MenuPresenter.bundleOf(pairs));
                fragment.dismiss();
                return unit;
            }
        }
    }
}
