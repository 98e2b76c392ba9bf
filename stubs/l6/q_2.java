// Stand-in for a media player library's extractor output type under its compiled name (bundled in an ad SDK, not served); no
// member is called.
package l6;

public class q_2 {
}
