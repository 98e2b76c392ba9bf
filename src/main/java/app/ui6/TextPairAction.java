/*
 * Composable content lambda that renders two strings: variant 0 passes them to
 * LiveScreenKt.YouTubePlayerSection, and any other variant passes them to LiveScreenKt.LabelValue.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.composer.ComposeUtils;
import app.composer.Composer;

public final class TextPairAction implements Function2 {
    public final int variant;
    public final String activity;
    public final String title;

    // The third argument is ignored; the fourth picks the variant.
    public TextPairAction(String activity, String title, int ignored, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.title = title;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int selected = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The unboxed flags are not used; each branch sends its own fixed flags through
        // updateChangedFlags, 1 for the player section and 7 for LabelValue.
        switch (selected) {
            case 0:
                LiveScreenKt.YouTubePlayerSection(this.activity, this.title, composer, ComposeUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                LiveScreenKt.LabelValue(this.activity, this.title, composer, ComposeUtils.updateChangedFlags(7));
                return Unit.INSTANCE;
        }
    }
}
