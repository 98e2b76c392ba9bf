// Stand-in for a Kotlin reflection adapter under its compiled name (kotlin-reflect's internals are not public API):
// the callable it wraps, whose Java declaration app.mraid.DispatchingFunction's kind 12 looks up.
package kotlin.jvm.internal;

public class b0_2 {
  public Object b;
}
