// Stand-in for media3-effect's BaseGlShaderProgram under its compiled name (androidx.media3:media3-effect is not
// served): the base of ads.ShortsGlRenderer; g configures the output size for an input size, h draws one frame.
// No video frame processor runs here, so nothing calls them.
package q5;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.Size;

public abstract class b_2 implements z0_2 {
    public final boolean useHighPrecisionColorComponents;
    public final int texturePoolCapacity;

    public b_2(boolean useHighPrecisionColorComponents, int texturePoolCapacity) {
        this.useHighPrecisionColorComponents = useHighPrecisionColorComponents;
        this.texturePoolCapacity = texturePoolCapacity;
    }

    public abstract Size g(int inputWidth, int inputHeight) throws VideoFrameProcessingException;

    public abstract void h(int inputTexId, long presentationTimeUs) throws VideoFrameProcessingException;

    @Override
    public void release() throws VideoFrameProcessingException {
    }
}
