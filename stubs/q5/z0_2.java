// Stand-in for media3-effect's GlShaderProgram under its compiled name (androidx.media3:media3-effect is not
// served): the shader program type that ads.RendererFactory hands out.
package q5;

public interface z0_2 {
    void release() throws androidx.media3.common.VideoFrameProcessingException;
}
