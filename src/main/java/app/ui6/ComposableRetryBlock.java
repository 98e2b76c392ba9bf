/*
 * Composable lambda that renders SuccessContent with the premium flag and click callback captured
 * at construction.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableRetryBlock implements Function2 {
    public final int changedFlags;
    public final Function0 onClick;
    public final boolean premium;

    public ComposableRetryBlock(boolean premium, Function0 onClick, int i) {
        this.premium = premium;
        this.onClick = onClick;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The stored flags get bit 0 set before updateChangedFlags runs, so a stored value of 4
        // becomes 5 first.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        VipComposablesKt.SuccessContent(this.premium, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
