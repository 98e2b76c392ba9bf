// Stand-in for a compiled Compose foundation layout helper (Modifier.size under a compiled name, reached only
// through compiled composables): it hands the modifier back unchanged.
package androidx.compose.foundation.layout;

public final class c_2 {
    public static Object e(Object modifier, int sizeDp) {
        return modifier;
    }
}
