package net.rdrei.android.dirchooser;

import android.os.Bundle;

import java.util.BitSet;

/**
 * Stands in for the android-dirchooser library's config builder under its compiled name (not served):
 * the fields app.ui6.ConfigClickListener sets, each marked in {@link #a_4} (0 b, 1 c, 2 d, 3 e),
 * and {@link #a()}, which packs the marked ones, under their own names, for the chooser's "config" extra.
 */
public class b_2 {
    public final BitSet a_4 = new BitSet(4);
    public String b;
    public String c;
    public boolean d;
    public boolean e;

    public Bundle a() {
        Bundle config = new Bundle();
        if (a_4.get(0)) {
            config.putString("b", b);
        }
        if (a_4.get(1)) {
            config.putString("c", c);
        }
        if (a_4.get(2)) {
            config.putBoolean("d", d);
        }
        if (a_4.get(3)) {
            config.putBoolean("e", e);
        }
        return config;
    }
}
