/*
 * Shared, stateless measure policy that ignores the children it is given and lays itself out at
 * the size carried in its constraints.
 */
package app.painter;

import app.layout.AccountDialogClickListener;
import app.layout.ActionRunnable;
import app.layout.GuideSettingsFragment;
import app.node.ContentDescriptions;
import app.unit.PackedIntPair;

import java.util.List;

public final class FixedMeasurePolicy implements AccountDialogClickListener {

    public static final FixedMeasurePolicy instance;

    static {
        instance = new FixedMeasurePolicy();
    }

    @Override
    public final ActionRunnable measure(final ContentDescriptions contentDescriptions, final List list, final long constraints) {
        // Width and height are read straight from the packed constraints long. The list of
        // measurables is never measured, and placing is left to
        // ActivityCameraLiveBinding.instance.
        final int width = PackedIntPair.widthOf(constraints);
        final int height = PackedIntPair.heightOf(constraints);
        return GuideSettingsFragment.layout(contentDescriptions, width, height, ActivityCameraLiveBinding.instance);
    }
}
