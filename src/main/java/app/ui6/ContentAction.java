/*
 * Composable content lambdas around a click action: variant 0 draws LiveScreenKt.ActionButton, and
 * variant 1 draws an IconButton whose content is LiveScreenKt.timestampContent; both pass the same
 * Function0 through as the click handler.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.compose.runtime.ComposableCache;
import app.compose2.ComposeScaffold;
import app.composer.ComposeComposer;
import app.composer.ComposeUtils;
import app.composer.Composer;

public final class ContentAction implements Function2 {
    public final int variant;
    public final Function0 activity;

    // The int argument is ignored; this form always builds variant 0.
    public ContentAction(Function0 action, int ignored) {
        this.variant = 0;
        this.activity = action;
    }

    public ContentAction(Function0 action) {
        this.variant = 1;
        this.activity = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // The flags argument is unboxed but not used, so ActionButton always gets
                // updateChangedFlags(1) whatever the caller passed.
                LiveScreenKt.ActionButton(this.activity, composer, ComposeUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer buttonComposer = (Composer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                // When the low two flag bits equal 2 and the composer can skip, the button is not
                // emitted again and the composer jumps to the end of this group.
                if ((flags & 3) == 2 && ((ComposeComposer) buttonComposer).skipping()) {
                    ((ComposeComposer) buttonComposer).skipToGroupEnd();
                } else {
                    ComposableCache composableCache = LiveScreenKt.timestampContent;
                    ComposeScaffold.IconButton(this.activity, null, false, null, null, composableCache, buttonComposer, 196608, 30);
                }
                return Unit.INSTANCE;
        }
    }
}
