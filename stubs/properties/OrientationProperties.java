// Stand-in for a media3 MediaItem part under a project name (the transformer's copy, not served): its live settings builder.
package properties;

public final class OrientationProperties {
    public long targetOffsetMs = -9223372036854775807L;
}
