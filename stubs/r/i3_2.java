// Stand-in for a UI library's state type under its compiled name (bundled in an ad SDK, not served); no
// member is called.
package r;

public class i3_2 {
}
