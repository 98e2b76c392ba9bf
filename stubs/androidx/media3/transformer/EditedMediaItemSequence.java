// Stand-in for media3-transformer (not served on Maven Central), for the shorts editor: see the README.
package androidx.media3.transformer;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;

import java.util.ArrayList;
import java.util.List;

/** Stands in for media3-transformer's EditedMediaItemSequence: items (and gaps of silence) played one after another. */
@UnstableApi
public final class EditedMediaItemSequence {
    public final List<EditedMediaItem> editedMediaItems;

    public EditedMediaItemSequence(List<EditedMediaItem> editedMediaItems) {
        this.editedMediaItems = editedMediaItems;
    }

    public static final class Builder {
        private final List<EditedMediaItem> items = new ArrayList<>();

        public Builder addItem(EditedMediaItem item) {
            items.add(item);
            return this;
        }

        /** A time of no media (as the library's, an item of no media with that length). */
        public Builder addGap(long durationUs) {
            items.add(new EditedMediaItem.Builder(new MediaItem.Builder().setMediaId(EditedMediaItem.GAP_MEDIA_ID).build())
                    .setDurationUs(durationUs).build());
            return this;
        }

        public EditedMediaItemSequence build() {
            return new EditedMediaItemSequence(items);
        }
    }
}
