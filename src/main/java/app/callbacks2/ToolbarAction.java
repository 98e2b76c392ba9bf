/*
 * Runs one of three music toolbar commands on the loader, chosen by kind. Kind 0 opens the voice
 * picker filtered to audio types. Kind 1 clears the selection and syncs the player. Any other kind
 * sets the range to the whole video and refreshes the timeline before syncing the player.
 */
package app.callbacks2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToolbarAction implements Function0 {
    public final int kind;
    public final MusicTrackLoader owner;

    public ToolbarAction(MusicTrackLoader owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                this.owner.playerController.activity.getPickVoiceLauncher().launch("audio/*", null);
                return Unit.INSTANCE;
            }
            case 1: {
                MusicTrackLoader musicTrackLoader = this.owner;
                musicTrackLoader.selectedStart = null;
                musicTrackLoader.playerController.syncPlayer();
                return Unit.INSTANCE;
            }
            default: {
                MusicTrackLoader musicTrackLoader = this.owner;
                long durationMs = musicTrackLoader.playerController.activity.getDurationMs();
                // The range spans from 0 to the video's current duration, so it covers the whole
                // video.
                musicTrackLoader.setRange(new SourceRange(0L, durationMs));
                MusicPlayerController musicPlayerController = musicTrackLoader.playerController;
                musicPlayerController.refreshTimeline();
                musicPlayerController.syncPlayer();
                return Unit.INSTANCE;
            }
        }
    }
}
