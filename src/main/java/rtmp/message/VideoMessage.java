/*
 * RTMP video message that only adds its display name to MediaMessage.
 */
package rtmp.message;

public final class VideoMessage extends MediaMessage {

    @Override
    public final String toString() {
        return "RTMP Video";
    }

    public VideoMessage(Object header) {
        super(header);
    }
}
