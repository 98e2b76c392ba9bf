/*
 * Sends the player's playbackParameters, read when invoke runs rather than when constructed, to
 * each CueListener passed in.
 */
package app.dispatch3;

import player.CueListener;
import util.TabsProvider;

public final class PlaybackParametersNotifier implements TabsProvider {
    public final ExoPlayerImpl player;

    public PlaybackParametersNotifier(ExoPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void invoke(Object listener) {
        ((CueListener) listener).onPlaybackParametersChanged(player.playbackParameters);
    }

}
