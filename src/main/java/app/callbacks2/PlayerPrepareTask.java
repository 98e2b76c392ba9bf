/*
 * Posted task that prepares a player, seeks it to a saved position, optionally starts playback and
 * then clears the activity's pending seek.
 */
package app.callbacks2;

import androidx.media3.common.Player;

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity;

public final class PlayerPrepareTask implements Runnable {
    public final VideoEditSimpleActivity activity;
    public final Player player;
    public final long positionMs;
    public final boolean playWhenReady;

    public PlayerPrepareTask(VideoEditSimpleActivity activity, Player player, long positionMs, boolean playWhenReady) {
        this.activity = activity;
        this.player = player;
        this.positionMs = positionMs;
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final void run() {
        VideoEditSimpleActivity activity = this.activity;
        Player player = activity.player;
        Player postedPlayer = this.player;
        // If the activity's player was replaced after this task was posted, the task does nothing
        // and pendingSeekMs stays set.
        if (player != postedPlayer) {
            return;
        }
        postedPlayer.prepare();
        postedPlayer.seekTo(this.positionMs);
        if (this.playWhenReady) {
            postedPlayer.setPlayWhenReady(true);
        }
        // Cleared only after the seek, so a skipped run leaves it set.
        activity.pendingSeekMs = null;
    }
}
