/*
 * Turns taps on the music control panel's buttons into panel state changes, with one listener
 * instance per button chosen by action code. Each branch sets or flips a flag on the panel,
 * restyles the matching button through toggleBackground, then passes the new value to an optional
 * callback; a missing callback is skipped. Code 0 is play/pause, 1 is stop, 2 is loop, 3 is
 * ducking and any other code is mute.
 */
package app.live.ui2;

import android.view.View;
import android.widget.TextView;

import com.dalnetix.lily.live.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MusicControlClickListener implements View.OnClickListener {

    public final int action;
    public final MusicControlPanel player;

    public MusicControlClickListener(MusicControlPanel player, int action) {
        this.action = action;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: {
                MusicControlPanel panel = this.player;
                // The index is bounds-checked against the track list, so a -1 or stale index gives
                // null and the tap is ignored entirely.
                Track track = panel.currentIndex >= 0 && panel.currentIndex < panel.tracks.size() ? panel.tracks.get(panel.currentIndex) : null;
                if (track != null) {
                    boolean wasPlaying = panel.isPlaying;
                    // A track that is paused but not stopped goes to the else branch, which only
                    // flips the flag, label and background instead of calling onPlayTrack again.
                    if (!wasPlaying && panel.isStopped) {
                        // Nothing loaded yet: start the selected track
                        Function1 onPlayTrack = panel.onPlayTrack;
                        if (onPlayTrack != null) {
                            onPlayTrack.invoke(track);
                        }
                        panel.setPlaying(true);
                    } else {
                        boolean playing = panel.isPlaying = !wasPlaying;
                        TextView playPauseButton = panel.playPauseButton;
                        // The label is picked from the old value: if it was not playing it now is,
                        // so the button offers pause.
                        playPauseButton.setText(panel.getContext().getString(!wasPlaying ? R.string.music_pause : R.string.music_play));
                        playPauseButton.setBackground(panel.toggleBackground(playing));
                        Function1 onPauseToggle = panel.onPauseToggle;
                        if (onPauseToggle != null) {
                            onPauseToggle.invoke(panel.isPlaying);
                        }
                    }
                }
                return;
            }
            case 1: {
                MusicControlPanel panel = this.player;
                // The panel's playing state is cleared before onStop is invoked.
                panel.setPlaying(false);
                Function0 onStop = panel.onStop;
                if (onStop != null) {
                    onStop.invoke();
                }
                return;
            }
            case 2: {
                MusicControlPanel panel = this.player;
                // The ^= true flips the stored flag in place, and the new value feeds both the
                // button background and the callback.
                boolean looping = panel.looping ^= true;
                panel.loopButton.setBackground(panel.toggleBackground(looping));
                Function1 onLoopChanged = panel.onLoopChanged;
                if (onLoopChanged != null) {
                    onLoopChanged.invoke(panel.looping);
                }
                return;
            }
            case 3: {
                MusicControlPanel panel = this.player;
                // When ducking is unavailable the tap changes nothing and no callback fires.
                if (panel.duckingAvailable) {
                    boolean ducking = panel.ducking ^= true;
                    panel.duckButton.setBackground(panel.toggleBackground(ducking));
                    Function1 onDuckingChanged = panel.onDuckingChanged;
                    if (onDuckingChanged != null) {
                        onDuckingChanged.invoke(panel.ducking);
                    }
                }
                return;
            }
            default: {
                MusicControlPanel panel = this.player;
                // Mute is the default branch, so any code above 3 toggles mute.
                boolean muted = panel.muted ^= true;
                panel.muteButton.setBackground(panel.toggleBackground(muted));
                Function1 onMuteChanged = panel.onMuteChanged;
                if (onMuteChanged != null) {
                    onMuteChanged.invoke(panel.muted);
                }
                return;
            }
        }
    }
}
