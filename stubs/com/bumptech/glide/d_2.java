// Stands in for Compose UI's ModifierLocalMap under its compiled name (A is get, s is contains); the library's own is sealed.
package com.bumptech.glide;

import ui.modifierlocal.ModifierLocalKey;

public abstract class d_2 {
    public abstract Object A(ModifierLocalKey key);

    public abstract boolean s(ModifierLocalKey key);
}
