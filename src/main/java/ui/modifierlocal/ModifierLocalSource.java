/*
 * Resolves a key to its current value; ModifierLocalReader supplies the default implementation.
 */
package ui.modifierlocal;

public interface ModifierLocalSource {
    Object provideValue(ModifierLocalKey modifierLocalKey);
}
