/*
 * Relays each MediaPlayer buffering update, a percent from 0 to 100, to ln_2.a along with the
 * player and the stored owner.
 */
package ads.parse;

import android.media.MediaPlayer;

import com.inmobi.media.ln_2;
import com.inmobi.media.x9_2;
import com.inmobi.media.y9_2;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final x9_2 owner;

    public BufferingListener(y9_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        ln_2.a(this.owner, mediaPlayer, percent);
    }
}
