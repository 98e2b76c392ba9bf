package app.live.ui2;

import android.media.MediaPlayer;
import android.util.Log;

/** Logs MediaPlayer errors and reports them as handled. */
public final class MusicPreviewErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("MusicPreview", "MediaPlayer error what=" + what + " extra=" + extra);
        // Returning true marks the error as handled.
        return true; // handled, don't call onCompletion
    }
}
