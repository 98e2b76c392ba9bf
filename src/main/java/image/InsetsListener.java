/*
 * Window-insets listener whose behavior is picked by the type given at construction. Type 0 treats
 * the target as a View and pads its top and bottom by the system window insets, returning the
 * insets unconsumed. Type 1 delegates to ViewUtils.a and any other type to So.a, each receiving
 * the target, the view and the insets.
 */
package image;

import android.view.View;
import android.view.WindowInsets;

import com.inmobi.media.So;

import net.pubnative.lite.sdk.utils.ViewUtils;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int type;
    public final Object target;

    public InsetsListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        switch (type) {
            case 0: {
                View v = (View) target;
                int bottomInset = insets.getSystemWindowInsetBottom();
                // Left and right padding are set to zero, overwriting any the target view had.
                v.setPadding(0, insets.getSystemWindowInsetTop(), 0, bottomInset);
                return insets;
            }
            case 1: {
                return ViewUtils.a((View) target, view, insets);
            }
            default: {
                return So.a((So) target, view, insets);
            }
        }
    }
}
