/*
 * Dispatches a view layout change to one of two behaviours chosen by kind. Kind 0 sizes a setup
 * sheet's scroll area: it measures the scroll content, subtracts the sheet's height outside the
 * scroll view from 90% of the screen height, and caps the scroll view at that limit only when the
 * content is taller, otherwise asking for wrap-content. Any other kind forwards the whole
 * callback, with the extra image view, to a handler on the target.
 */
package live.setup;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.dalnetix.lily.live.databinding.SheetYtSetupBinding;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final int kind;
    public final Object target;
    public final Object argument;

    public LayoutChangeListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onLayoutChange(View view, final int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0 -> {
                SheetYtSetupBinding row = (SheetYtSetupBinding) this.target;
                Fragment fragment = (YouTubeSetupFragment) this.argument;

                int contentHeight = 0;
                int maxHeight = 0;

                final NestedScrollView scrollView = row.scroll;

                View firstChild = scrollView.getChildAt(0);
                // With no child there is nothing to measure, so the layout is left as it is.
                if (firstChild == null) {
                    return;
                }

                contentHeight = firstChild.getHeight();
                int chromeHeight = row.getRoot().getHeight() - scrollView.getHeight();
                // Example: a 2000 px screen with 300 px outside the scroll view gives 1800 - 300 =
                // 1500 px; 1800 px of content caps the height at 1500, while 1200 px yields -2,
                // the LayoutParams WRAP_CONTENT value.
                int availableForScroll = (int) ((float) fragment.getResources().getDisplayMetrics().heightPixels * 0.9f) - chromeHeight;
                maxHeight = contentHeight > availableForScroll ? availableForScroll : -2;
                // The new height is posted instead of applied here, and only when it differs from
                // the current one, so an unchanged value schedules nothing.
                if (scrollView.getLayoutParams().height != maxHeight) {
                    scrollView.post(new com.applovin.mediation.nativeAds.adPlacer.a(fragment, row, maxHeight, 12));
                }
            }
            // Arrow cases do not fall through, so kind 0 never reaches this branch; here the
            // target and argument must be the handler and an ImageView or the casts throw.
            default -> {
                ((com.vallania.sdk.flow.components.video.template.f_2) this.target)
                        .a((ImageView) this.argument, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            }
        }
    }
}
