// Stand-in for media3-transformer (not served on Maven Central), for the shorts editor: see the README.
package androidx.media3.transformer;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;

/** Stands in for media3-transformer's EditedMediaItem: a media item, whether its audio is dropped, and its effects. */
@UnstableApi
public final class EditedMediaItem {
    public final MediaItem mediaItem;
    public final boolean removeAudio;
    public final Effects effects;

    private EditedMediaItem(MediaItem mediaItem, boolean removeAudio, Effects effects) {
        this.mediaItem = mediaItem;
        this.removeAudio = removeAudio;
        this.effects = effects;
    }

    public static final class Builder {
        private final MediaItem mediaItem;
        private boolean removeAudio;
        private Effects effects;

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

        public EditedMediaItem build() {
            return new EditedMediaItem(mediaItem, removeAudio, effects);
        }
    }
}
