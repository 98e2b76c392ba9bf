// Stand-in: Compose runtime's effects under their compiled short name (t0.d_2), as compiled callers pass the composer
// themselves; each hands on to the real composable (EffectsKt) with no changed flags.
package t0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class d_2 {
    private d_2() {
    }

    /** LaunchedEffect(key, block). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void e(Object key, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    /** SideEffect(effect). */
    public static void f(Function0<Unit> effect, Composer composer) {
        EffectsKt.SideEffect(effect, composer, 0);
    }
}
