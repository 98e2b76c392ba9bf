// Stand-in for a media player library's track id generator type under its compiled name (bundled in an ad SDK, not served); no
// member is called.
package c00;

public class h0_2 {
}
