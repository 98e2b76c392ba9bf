// Stand-in: Compose foundation's box scope (BoxScopeInstance, internal to the library) under its compiled short name,
// as compiled composables hand it to their content; it hands on to the library's own instance.
package androidx.compose.foundation.layout;

public final class b_2 {
    public static final BoxScope a_4 = BoxScopeInstance.INSTANCE;

    private b_2() {
    }
}
