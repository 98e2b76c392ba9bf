/*
 * Runs one of two commands on a music clip of the owning loader, chosen by kind. Kind 0 selects
 * the clip, moves the preview to the clip's start and syncs the player. Any other kind removes the
 * clip, selects the first clip that remains, restores full volume once no clips remain, then
 * refreshes the timeline and syncs the player.
 */
package app.callbacks2;

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClipUpdateAction implements Function0 {
    public final int kind;
    public final MusicTrackLoader owner;
    public final MusicClip clip;

    public ClipUpdateAction(MusicTrackLoader owner, MusicClip clip, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.clip = clip;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        MusicTrackLoader musicTrackLoader = owner;
        MusicClip musicClip = clip;
        switch (i) {
            case 0: {
                // Selection is kept as the clip id; the seek must happen before syncPlayer so the
                // player syncs at the new position.
                musicTrackLoader.selectedStart = Long.valueOf(musicClip.getId());
                MusicPlayerController musicPlayerController = musicTrackLoader.playerController;
                long startMs = musicClip.getRange().startMs;
                VideoEditSimpleActivity activity = musicPlayerController.activity;
                Set set = VideoEditSimpleActivity.rotateAndCropTools;
                activity.seekTo(startMs);
                musicPlayerController.syncPlayer();
                return Unit.INSTANCE;
            }
            default: {
                long clipId = musicClip.getId();
                MusicPlayerController musicPlayerController = musicTrackLoader.playerController;
                Iterable iterable = musicTrackLoader.clips;
                // A new list is built and then assigned to clips, so every entry whose id matches
                // is dropped, not just the first.
                ArrayList list = new ArrayList<>();
                for (Object obj : iterable) {
                    if (((MusicClip) obj).getId() == clipId) {
                        continue;
                    }
                    list.add(obj);
                }
                musicTrackLoader.clips = list;
                // Selection falls back to the first remaining clip: removing A from [A, B] selects
                // B, and removing the only clip sets selectedStart to null.
                MusicClip firstClip = (MusicClip) (list.isEmpty() ? null : list.get(0));
                musicTrackLoader.selectedStart = firstClip != null ? Long.valueOf(firstClip.getId()) : null;
                // With no music clips left, the video's volume goes back to 1.0f.
                if (musicTrackLoader.clips.isEmpty()) {
                    musicPlayerController.activity.setVolume(1.0f);
                }
                musicPlayerController.refreshTimeline();
                musicPlayerController.syncPlayer();
                return Unit.INSTANCE;
            }
        }
    }
}
