// Stand-in for an ad player's progress callback (no registry serves it): the player view it reports to
// (io.sentry.metrics.c_2 kind 4).
package playback

class ProgressCallback(@JvmField val player: Any?)
