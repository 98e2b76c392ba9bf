package rtmp.message;

import app.melvibex.AdViewListener;

/**
 * Base of the audio and video messages (their body is the media data, read and written as the
 * message base does).
 */
public abstract class MediaMessage extends AdViewListener {
    public MediaMessage(Object header) {
        super(header);
    }
}
