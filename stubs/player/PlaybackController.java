// Stand-in for the broadcast SDK's audio-only broadcaster. It sends nothing: start() reports STARTING (1) then
// RUNNING (3) to the listener it is handed, like session.StreamSession does for the video broadcaster.
// R8 merged a player's internal state into this name as well (app.events.EventRunnable kind 13, the playlist
// update of a player wrapper): the acks still pending, the discontinuity waiting to be reported, the masking
// position, the media source holders and the playback info that updatePlaybackInfo keeps.
package player;

import androidx.media3.common.Timeline;

import java.util.ArrayList;
import java.util.List;

import playback.PlaybackListener;
import playback.PlaybackState;

public class PlaybackController {
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean hasPendingDiscontinuity;
    public PlayerStateSnapshot playbackInfo = new PlayerStateSnapshot();
    public int maskingWindowIndex = -1;
    public long maskingPositionMs;
    public final List<Object> mediaSourceHolders = new ArrayList<>();
    public final Timeline.Period period = new Timeline.Period();

    public void start(AudioPlayer player, PlaybackListener listener) {
        listener.updateButtons(new PlaybackState(1));
        listener.updateButtons(new PlaybackState(3));
    }

    public int getCurrentMediaItemIndex() {
        return maskingWindowIndex == -1 ? 0 : maskingWindowIndex;
    }

    public void updatePlaybackInfo(PlayerStateSnapshot info, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long oldPositionUs, int oldMediaItemIndex, boolean repeatCurrentMediaItem) {
        playbackInfo = info;
    }
}
