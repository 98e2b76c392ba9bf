// Stand-in for a media3 MediaItem part under a project name (the transformer's copy, not served): its DRM settings builder.
package drmconfig;

public final class DrmSettingsBuilder {
    public Object schemeUuid;
}
