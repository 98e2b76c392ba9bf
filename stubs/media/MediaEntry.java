// Stand-in for a media3 MediaItem part under a project name (the transformer's copy, not served): the media item itself (id, clipping,
// source, live settings, metadata, request); buildUpon copies it into a builder.
package media;

public final class MediaEntry {
    public final String mediaId;
    public final ClipRange clipRange;
    public final PlaybackSource source;
    public final LiveSettings live;
    public final MetadataBundle metadata;
    public final RequestInfo request;

    public MediaEntry(String mediaId, ClipSettings clip, PlaybackSource source, LiveSettings live, MetadataBundle metadata,
            RequestInfo request) {
        this(mediaId, clip.range, source, live, metadata, request);
    }

    private MediaEntry(String mediaId, ClipRange clipRange, PlaybackSource source, LiveSettings live,
            MetadataBundle metadata, RequestInfo request) {
        this.mediaId = mediaId;
        this.clipRange = clipRange;
        this.source = source;
        this.live = live;
        this.metadata = metadata;
        this.request = request;
    }

    public Builder buildUpon() {
        Builder builder = new Builder(this);
        builder.clipRange = clipRange.buildUpon();
        return builder;
    }

    public static final class Builder {
        private final MediaEntry from;
        public ClipRangeBuilder clipRange;

        Builder(MediaEntry from) {
            this.from = from;
        }

        public MediaEntry build() {
            return new MediaEntry(from.mediaId, new ClipRange(clipRange), from.source, from.live, from.metadata, from.request);
        }
    }
}
