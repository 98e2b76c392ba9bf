// Stand-in for an RxJava-like disposable type under its compiled name (bundled in an ad SDK, not served); no
// member is called.
package r40;

public class b_2 {
}
