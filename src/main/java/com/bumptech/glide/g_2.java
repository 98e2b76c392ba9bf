/*
 * Wraps a HashMap whose kind a chooses how toString behaves. Kind 2 prints each entry as a quoted
 * key and a number with at most two decimals, and the copy constructor always produces kind 2.
 */
package com.bumptech.glide;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class g_2 {
    public final int a;
    public final HashMap b;

    public g_2(int kind) {
        this.a = kind;
        // Every kind starts with its own fresh empty map in b.
        switch (kind) {
            case 1:
                this.b = new HashMap();
                new HashMap();
                return;
            case 2:
                this.b = new HashMap();
                return;
            case 3:
                this.b = new HashMap();
                return;
            default:
                this.b = new HashMap();
                return;
        }
    }

    @Override
    public String toString() {
        // Only kind 2 has a custom format; every other kind falls back to Object's default text.
        switch (this.a) {
            case 2: {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry entry : (Set<Map.Entry>) this.b.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    // Keys must be Strings, or the cast throws. For example, {w=0.5, h=1.234}
                    // gives "'w' 0.5,'h' 1.23", following HashMap iteration order, and 2.0 prints
                    // as "2".
                    sb.append("'").append((String) entry.getKey()).append("' ").append(new DecimalFormat("#.##").format(entry.getValue()));
                }
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * The new map is a shallow copy, so adding or removing keys in other.b later leaves this
     * instance unchanged.
     */
    public g_2(g_2 other) {
        this.a = 2;
        this.b = new HashMap(other.b);
    }
}
