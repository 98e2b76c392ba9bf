/*
 * Composable lambda that renders StreamMetaRow from a start and end time in milliseconds plus a
 * title and message captured at construction.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StreamSessionAction implements Function2 {

    public final long startedAtMs;

    public final long endedAtMs;
    public final String title;
    public final String message;

    public StreamSessionAction(int i, long startedAtMs, long endedAtMs, String title, String message) {

        this.startedAtMs = startedAtMs;
        this.endedAtMs = endedAtMs;
        this.title = title;
        this.message = message;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer2 = (Composer) first;
        int intValue = ((Integer) second).intValue();
        // The row gets changed flags built from updateChangedFlags(1), whatever value arrives in
        // second.
        LiveScreenKt.StreamMetaRow(this.startedAtMs, endedAtMs, title, message, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
