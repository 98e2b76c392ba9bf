// Stand-in for the video ad player SDK's video view under the name the app's copy of that player (app/media2)
// gives it (the SDK can't be had): a frame over a TextureView that holds the player it shows, the surface and the
// listener the player hands it. No ad plays, so no surface is made here.
package app.media2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import app.live.callbacks.StreamCallbacks;

public class VideoTextureView extends FrameLayout {
    public final TextureView textureView;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public StreamCallbacks listener;

    public VideoTextureView(Context context) {
        super(context);
        textureView = new TextureView(context);
        addView(textureView);
    }

    public void setListener(StreamCallbacks listener) {
        this.listener = listener;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
