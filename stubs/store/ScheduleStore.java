// Stand-in for the broadcast SDK's MP4 file probe (what the MP4 screen and its file source,
// app.media.mp4.Mp4SourceLoader, ask of a picked video): the file's first video track, read with the
// platform's MediaExtractor.
package store;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import config.BaseConfig;

public final class ScheduleStore {
    private ScheduleStore() {
    }

    /** The video's format, frame size, bitrate (kbps, 0 when the file does not say) and name; null when it has no readable video track. */
    public static BaseConfig resolve(Context context, Uri uri) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(context, uri, null);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null || !mime.startsWith("video/")) {
                    continue;
                }
                BaseConfig config = new BaseConfig();
                config.format = mime;
                config.width = format.getInteger(MediaFormat.KEY_WIDTH);
                config.height = format.getInteger(MediaFormat.KEY_HEIGHT);
                config.bitrate = format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) / 1000 : 0;
                config.title = uri.getLastPathSegment();
                return config;
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            extractor.release();
        }
    }
}
