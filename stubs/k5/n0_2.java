// Stand-in for a media player library's timestamp adjuster type under its compiled name (bundled in an ad SDK, not served); no
// member is called.
package k5;

public class n0_2 {
}
