/*
 * Keys match by identity; factory supplies the value when no ancestor provides one.
 */
package ui.modifierlocal;

import kotlin.jvm.functions.Function0;

public final class ModifierLocalKey {
    public final Function0 factory;

    public ModifierLocalKey(Function0 function0) {
        this.factory = function0;
    }
}
