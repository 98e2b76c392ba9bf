// Stand-in for media3 Transformer's edited item builder under a project name (media3-transformer is not served).
package transform;

import java.util.Collections;

public final class EditedItemBuilder {
    public media.MediaEntry mediaEntry;
    public EffectSet effects = new EffectSet(Collections.emptyList(), Collections.emptyList());
    public long durationUs = -9223372036854775807L;

    public EditedItemBuilder(media.MediaEntry mediaEntry) {
        this.mediaEntry = mediaEntry;
    }

    public EditedItemBuilder setDurationUs(long durationUs) {
        this.durationUs = durationUs;
        return this;
    }
}
