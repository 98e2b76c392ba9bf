// Stand-in for a media3 player's pending listener event under a project name (bundled in an ad SDK, not
// served); no member is read.
package transform;

public final class PendingEvent {
}
