/*
 * Pairs two text views and returns the primary one as the root whatever variant holds; the variant
 * number is stored as given and only feeds getRoot's switch.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import view.RootProvider;

public final class TextPairBinding implements RootProvider {
    // Tells which layout this binding was created for.
    public final int variant;
    @NonNull public final TextView primaryLabel;
    @NonNull public final TextView secondaryLabel;

    /**
     * Accepts any int as variant without checking it.
     */
    public TextPairBinding(@NonNull TextView primaryLabel, @NonNull TextView secondaryLabel, int variant) {
        this.variant = variant; this.primaryLabel = primaryLabel; this.secondaryLabel = secondaryLabel;
    }

    @Override
    @NonNull public View getRoot() {
        switch (variant) {
            case 0:
                return primaryLabel;
            default:
                return primaryLabel;
        }
    }
}
