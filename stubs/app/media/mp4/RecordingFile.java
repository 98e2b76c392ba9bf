// Stand-in for the broadcast SDK's MP4 writer that records the stream to a local file beside the broadcast (the
// camera screens make one when recording is on and hand its file to the media scanner after a stop). It writes
// nothing; filePath stays unset until a stream would name the file.
package app.media.mp4;

public class RecordingFile {
    public String filePath;
}
