// Stand-in for media3 Transformer's finished step under a project name (media3-transformer is not served): the session it belongs
// to and the encoders it used.
package transform;

public final class ExportCompletion {
    public final SessionRef sessionRef;
    public final EncoderInfo encoderInfo;

    public ExportCompletion(SessionRef sessionRef, EncoderInfo encoderInfo) {
        this.sessionRef = sessionRef;
        this.encoderInfo = encoderInfo;
    }

    public static final class SessionRef {
        public Object session;
    }

    public static final class EncoderInfo {
        public Object audioEncoder;
        public Object videoEncoder;
    }
}
