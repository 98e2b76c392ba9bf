// Stand-in for a media3 MediaItem part under a project name (the transformer's copy, not served): the clipping settings an entry is
// made with.
package media;

public final class ClipSettings {
    public final ClipRange range;

    public ClipSettings(ClipRangeBuilder builder) {
        this.range = new ClipRange(builder);
    }
}
