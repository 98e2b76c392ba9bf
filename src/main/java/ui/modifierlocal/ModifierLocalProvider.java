package ui.modifierlocal;

import nodes.ModifierElement;

/**
 * Element that is handed a ModifierLocalSource through registerProvider.
 */
public interface ModifierLocalProvider extends ModifierElement {
    void registerProvider(ModifierLocalSource modifierLocalSource);
}
