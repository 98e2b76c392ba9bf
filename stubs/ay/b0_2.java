// Stand-in for a media player library's renderer event listener type under its compiled name (bundled in an ad SDK,
// not served).
package ay;

public interface b0_2 {
}
