/*
 * Supplies only its entry's value: s matches just the identical entry key, and A returns the
 * entry's value for that key and throws otherwise. entry must be set before either call.
 */
package ui.modifierlocal;

import com.bumptech.glide.d_2;

public final class ModifierLocalConsumerEntry extends d_2 {
    public ModifierLocalEntry entry;

    public ModifierLocalConsumerEntry() {
    }

    @Override // com.bumptech.glide.d_2
    public final Object A(ModifierLocalKey key) {
        if (key != this.entry.getKey()) {
            throw new IllegalStateException("Check failed.");
        }
        return this.entry.getValue();
    }

    @Override // com.bumptech.glide.d_2
    public final boolean s(ModifierLocalKey key) {
        return key == this.entry.getKey();
    }
}
