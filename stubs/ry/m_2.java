// Stand-in for a media player library's playlist parser type under its compiled name (bundled in an ad
// SDK, not served); no member is called.
package ry;

public interface m_2 {
}
