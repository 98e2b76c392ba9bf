/*
 * Wraps MediaPlayer construction from a Context in one static method.
 */
package ads.parse;

import android.content.Context;
import android.media.MediaPlayer;

public abstract class MediaPlayerFactory {
    public static MediaPlayer createMediaPlayer(Context context) {
        return new MediaPlayer(context);
    }
}
