// Stand-in for the broadcast SDK's renderer of the camera frames onto the encoder's surface (a GL thread; message 2
// on its handler releases it). Nothing is rendered: no thread is started, so its handler stays null.
package app.livestream.frame;

import android.os.Handler;

public class EncoderSurfaceRenderer {
    public Handler handler;
}
