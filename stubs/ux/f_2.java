// Stand-in for a media player library's audio processor type under its compiled name (bundled in an ad SDK, not
// served).
package ux;

public interface f_2 {
}
