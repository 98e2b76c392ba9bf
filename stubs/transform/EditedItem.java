// Stand-in for media3 Transformer's edited media item under a project name (media3-transformer is not served): its media entry and
// effects; buildUpon copies it into a builder.
package transform;

public final class EditedItem {
    public final media.MediaEntry mediaEntry;
    public final EffectSet effects;
    public final long durationUs;

    public EditedItem(EditedItemBuilder builder) {
        this.mediaEntry = builder.mediaEntry;
        this.effects = builder.effects;
        this.durationUs = builder.durationUs;
    }

    public EditedItemBuilder buildUpon() {
        EditedItemBuilder builder = new EditedItemBuilder(mediaEntry);
        builder.effects = effects;
        builder.setDurationUs(durationUs);
        return builder;
    }
}
