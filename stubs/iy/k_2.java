// Stand-in for a media player library's media playlist type under its compiled name (bundled in an ad SDK, not served); no
// member is called.
package iy;

public class k_2 {
}
