/*
 * Holds a map that is either a read-only snapshot of a g_2's entries or a mutable copy of
 * source.b.
 */
package com.bumptech.glide;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class h_2 {
    public final Map a;

    public h_2(g_2 valueMap) {
        this.a = Collections.unmodifiableMap(new HashMap(valueMap.b));
    }

    public h_2(ea.m_2 source) {
        this.a = MapsKt.toMutableMap(source.b);
    }
}
