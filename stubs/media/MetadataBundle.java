// Stand-in for a media3 MediaItem part under a project name (the transformer's copy, not served): its metadata (EMPTY: none).
package media;

public final class MetadataBundle {
    public static final MetadataBundle EMPTY = new MetadataBundle();
}
