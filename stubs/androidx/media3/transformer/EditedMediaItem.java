// Stand-in for media3-transformer (not served on Maven Central), for the shorts editor: see the README.
package androidx.media3.transformer;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;

/**
 * Stands in for media3-transformer's EditedMediaItem: a media item, whether its audio is dropped, its
 * effects, and its length when set (a sequence's gap is an item of no media with its length).
 */
@UnstableApi
public final class EditedMediaItem {
    /* package */ static final String GAP_MEDIA_ID = "androidx-media3-GapMediaItem";

    public final MediaItem mediaItem;
    public final boolean removeAudio;
    public final Effects effects;
    public final long durationUs;

    private EditedMediaItem(MediaItem mediaItem, boolean removeAudio, Effects effects, long durationUs) {
        this.mediaItem = mediaItem;
        this.removeAudio = removeAudio;
        this.effects = effects;
        this.durationUs = durationUs;
    }

    public static final class Builder {
        private final MediaItem mediaItem;
        private boolean removeAudio;
        private Effects effects;
        private long durationUs = C.TIME_UNSET;

        public Builder(MediaItem mediaItem) {
            this.mediaItem = mediaItem;
        }

        public Builder setRemoveAudio(boolean removeAudio) {
            this.removeAudio = removeAudio;
            return this;
        }

        public Builder setEffects(Effects effects) {
            this.effects = effects;
            return this;
        }

        public Builder setDurationUs(long durationUs) {
            this.durationUs = durationUs;
            return this;
        }

        public EditedMediaItem build() {
            return new EditedMediaItem(mediaItem, removeAudio, effects, durationUs);
        }
    }
}
