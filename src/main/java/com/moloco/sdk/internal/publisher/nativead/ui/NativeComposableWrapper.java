/*
 * Composable function bodies chosen by variant, each checking Compose's change flags and skipping
 * when nothing changed. Variant 0 calls a ComposableCache with c_2.b. Variant 1 wraps a new
 * variant 0 around the same content and places it in EventMapper.container. Any other variant
 * simply invokes its content. Variants 0 and 1 cast content to ComposableCache, so they need that
 * type.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import app.compose.runtime.ComposableCache;
import app.compose.runtime.ComposeLambdas;

import composition.ComposeComposer;
import composition.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import savedstate.EventMapper;

public final class NativeComposableWrapper implements Function2 {
    public final int variant;
    public final Function2 content;

    public NativeComposableWrapper(Function2 function2, int i) {
        this.variant = i;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Values other than 0 and 1 all run the default branch.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // Only the low two bits of the change flags are tested. For example, flags 6
                // (binary 110) give 2 and may skip, while flags 7 give 3 and always render.
                // Skipping also needs the composer to report isSkipping, and skipToGroupEnd then
                // keeps the group structure intact.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposeComposer composeComposer = (ComposeComposer) composer;
                    if (composeComposer.isSkipping()) {
                        composeComposer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ((ComposableCache) this.content).invoke(androidx.compose.foundation.layout.c_2.b, (Composer) obj, Integer.valueOf(6));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposeComposer composeComposer2 = (ComposeComposer) composer2;
                    if (composeComposer2.isSkipping()) {
                        composeComposer2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // A new variant 0 instance is wrapped in a keyed composable lambda and passed as
                // container's fourth argument, with flags 3072 and 7 and the other slots null.
                EventMapper.container(null, null, null, ComposeLambdas.composableLambda(-964093233, new NativeComposableWrapper((ComposableCache) this.content, 0), composer2), (Composer) obj, 3072, 7);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposeComposer composeComposer3 = (ComposeComposer) composer3;
                    if (composeComposer3.isSkipping()) {
                        composeComposer3.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The default branch accepts any Function2 and calls it with flags 0.
                this.content.invoke(composer3, 0);
                return Unit.INSTANCE;
        }
    }
}
