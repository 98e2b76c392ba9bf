// Stand-in for the broadcast SDK's audio-only broadcaster. start() hands the player's address to session.StreamSession
// (the first commit's RTMP track over the RTMP library stand-in): it connects and publishes there, and its states reach
// the listener's updateButtons as PlaybackState (1 starting, 3 running only once the server accepted the publish,
// 0 idle after a failed connection or the stream's end). A player with no rtmp[s] address (the older screen sets
// none) reports starting, then idle: there is nowhere to publish. stop() ends a started broadcast (stopping, then idle) once.
// R8 merged a player's internal state into this name as well (app.events.EventRunnable kind 13, the playlist
// update of a player wrapper): the acks still pending, the discontinuity waiting to be reported, the masking
// position, the media source holders and the playback info that updatePlaybackInfo keeps.
package player;

import androidx.media3.common.Timeline;

import java.util.ArrayList;
import java.util.List;

import playback.PlaybackListener;
import playback.PlaybackState;
import player.state.StreamStatus;
import rtmp.RtmpConnection;
import session.StreamSession;

public class PlaybackController {
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean hasPendingDiscontinuity;
    public PlayerStateSnapshot playbackInfo = new PlayerStateSnapshot();
    public int maskingWindowIndex = -1;
    public long maskingPositionMs;
    public final List<Object> mediaSourceHolders = new ArrayList<>();
    public final Timeline.Period period = new Timeline.Period();
    /** The started broadcast's session and what tells its states to the listener (null: none started). */
    private StreamSession session;
    private player.state.PlaybackListener states;

    public void start(AudioPlayer player, PlaybackListener listener) {
        if (player.url == null || !RtmpConnection.RTMP_URL_PATTERN.matcher(player.url).matches()) {
            listener.updateButtons(new PlaybackState(1));
            listener.updateButtons(new PlaybackState(0));
            return;
        }
        session = new StreamSession(null);
        states = new player.state.PlaybackListener() {
            @Override
            public void onStateChanged(StreamStatus status) {
                listener.updateButtons(new PlaybackState(status.getState()));
            }

            @Override
            public void onStateReset(StreamStatus status) {
                onStateChanged(status);
            }
        };
        session.start(player.url, states);
    }

    public void stop() {
        if (session != null) {
            session.stop(states);
            session = null;
        }
    }

    public int getCurrentMediaItemIndex() {
        return maskingWindowIndex == -1 ? 0 : maskingWindowIndex;
    }

    public void updatePlaybackInfo(PlayerStateSnapshot info, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long oldPositionUs, int oldMediaItemIndex, boolean repeatCurrentMediaItem) {
        playbackInfo = info;
    }
}
