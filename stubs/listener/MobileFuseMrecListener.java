// Stand-in for the Moloco SDK's end-card renderer under a short package (an obfuscated SDK class that can't be had):
// keeps the media cache and error service it is built with; renders nothing here.
package listener;

import com.moloco.sdk.internal.error.ErrorReportingService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaCacheRepository;

public final class MobileFuseMrecListener {
    public final MediaCacheRepository mediaCacheRepository;
    public final ErrorReportingService errorReportingService;

    public MobileFuseMrecListener(MediaCacheRepository mediaCacheRepository, ErrorReportingService errorReportingService) {
        this.mediaCacheRepository = mediaCacheRepository;
        this.errorReportingService = errorReportingService;
    }
}
