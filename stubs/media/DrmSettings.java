// Stand-in for a media3 MediaItem part under a project name (the transformer's copy, not served): its DRM settings (the scheme).
package media;

public final class DrmSettings {
    public final Object schemeUuid;

    public DrmSettings(drmconfig.DrmSettingsBuilder builder) {
        this.schemeUuid = builder.schemeUuid;
    }
}
