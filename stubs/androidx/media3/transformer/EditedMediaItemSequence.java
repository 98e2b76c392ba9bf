// Stand-in for media3-transformer (not served on Maven Central), for the shorts editor: see the README.
package androidx.media3.transformer;

import androidx.media3.common.util.UnstableApi;

import java.util.List;

/** Stands in for media3-transformer's EditedMediaItemSequence: items played one after another. */
@UnstableApi
public final class EditedMediaItemSequence {
    public final List<EditedMediaItem> editedMediaItems;

    public EditedMediaItemSequence(List<EditedMediaItem> editedMediaItems) {
        this.editedMediaItems = editedMediaItems;
    }
}
