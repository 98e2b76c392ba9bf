// Stand-in for media3-effect's GlShaderProgram.ErrorListener under its compiled name (androidx.media3:media3-effect is not
// served): the error listener type that app.adapters2.CardHolder implements. No frame processor runs here, so it is
// never called.
package q5;

import androidx.media3.common.VideoFrameProcessingException;

public interface w0_2 {
    void a(VideoFrameProcessingException exception);
}
