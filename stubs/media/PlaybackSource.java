// Stand-in for a media3 MediaItem part under a project name (the transformer's copy, not served): where it plays from (URI, MIME
// type, DRM, stream keys, custom cache key, subtitles, image duration).
package media;

import android.net.Uri;

import java.util.List;

public final class PlaybackSource {
    public final Uri uri;
    public final String mimeType;
    public final DrmSettings drm;
    public final List<?> streamKeys;
    public final String customCacheKey;
    public final List<?> subtitleConfigs;
    public final long imageDurationMs;

    public PlaybackSource(Uri uri, String mimeType, DrmSettings drm, List<?> streamKeys, String customCacheKey,
            List<?> subtitleConfigs, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drm = drm;
        this.streamKeys = streamKeys;
        this.customCacheKey = customCacheKey;
        this.subtitleConfigs = subtitleConfigs;
        this.imageDurationMs = imageDurationMs;
    }
}
