/*
 * Single instance that provides no key: s reports false for every key and A throws
 * IllegalStateException, so callers check s first.
 */
package ui.modifierlocal;

import com.bumptech.glide.d_2;

public final class EmptyModifierLocal extends d_2 {
    public static final EmptyModifierLocal INSTANCE = new EmptyModifierLocal();

    @Override // com.bumptech.glide.d_2
    public final Object A(ModifierLocalKey key) {
        throw new IllegalStateException("");
    }

    @Override // com.bumptech.glide.d_2
    public final boolean s(ModifierLocalKey key) {
        return false;
    }
}
