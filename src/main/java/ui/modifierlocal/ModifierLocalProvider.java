/*
 * Modifier element whose registerProvider receives a ModifierLocalSource to register against.
 */
package ui.modifierlocal;

import androidx.compose.ui.Modifier;

public interface ModifierLocalProvider extends Modifier.Element {
    void registerProvider(ModifierLocalSource modifierLocalSource);
}
