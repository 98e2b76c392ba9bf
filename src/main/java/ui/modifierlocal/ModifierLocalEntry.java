/*
 * Pairs a modifier-local key with the value supplied for it.
 */
package ui.modifierlocal;

import androidx.compose.ui.Modifier;

public interface ModifierLocalEntry extends Modifier.Element {
    ModifierLocalKey getKey();

    Object getValue();
}
