// Stand-in for media3-effect's GlEffect under its compiled name (androidx.media3:media3-effect is not served):
// the effect type ads.RendererFactory implements, which makes a shader program for a context.
package q5;

import android.content.Context;

public interface v0_2 {
    z0_2 a(Context context, boolean useHdr) throws androidx.media3.common.VideoFrameProcessingException;
}
