/*
 * Provides one key from snapshot-backed state that starts as null. s matches only the identical
 * key; A returns the current state value for it, possibly null, and throws for any other key.
 */
package ui.modifierlocal;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.bumptech.glide.d_2;

public final class ModifierLocalState extends d_2 {
    public final ModifierLocalKey key;
    public final ParcelableSnapshotMutableState state;

    public ModifierLocalState(ModifierLocalKey modifierLocalKey) {
        this.key = modifierLocalKey;
        // Structural equality means setting an equal value is not recorded as a change.
        this.state = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override // com.bumptech.glide.d_2
    public final Object A(ModifierLocalKey key) {
        if (key != this.key) {
            throw new IllegalStateException("Check failed.");
        }
        Object value = this.state.getValue();
        return value == null ? null : value;
    }

    @Override // com.bumptech.glide.d_2
    public final boolean s(ModifierLocalKey key) {
        return key == this.key;
    }
}
