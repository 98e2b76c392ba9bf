// Stand-in for a Kotlin reflection internal under its compiled name (kotlin-reflect is not on the class path) (the SDK can't be had): what P3's app.mraid.DispatchingFunction calls; it does nothing.
package kotlin.jvm.internal;

public class c0_2 {
    public Object findJavaDeclaration() {
        return null;
    }
}
