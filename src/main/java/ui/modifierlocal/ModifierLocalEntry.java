package ui.modifierlocal;

import nodes.ModifierElement;

/**
 * Element that supplies one value under a single key.
 */
public interface ModifierLocalEntry extends ModifierElement {
    ModifierLocalKey getKey();

    Object getValue();
}
