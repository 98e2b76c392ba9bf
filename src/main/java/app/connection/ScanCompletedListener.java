package app.connection;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * The screen-live screens' media-scan callback for their saved recording (kind: the screen that scanned it, 0 custom
 * RTMP, 2 local recording, 3 Restream, 5 UStream, 6 Wowza, 7 YouTube): once the scan completes the recording is in
 * the media store, and none of the screens does more with the result.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int kind;

    public ScanCompletedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
