// Stand-in for media3's video frame processing exception under a project name (the transformer's copy,
// not served).
package media;

public class FrameProcessingException extends Exception {
    public FrameProcessingException(String message) {
        super(message);
    }
}
