// Stand-in for an ad SDK's video player (an ad SDK that can't be had): the seek its replay step
// (ads.DispatchRunnable kind 14) calls. No ad video plays.
package app.player;

public interface Player2 {
    void seekTo(long positionMs);
}
