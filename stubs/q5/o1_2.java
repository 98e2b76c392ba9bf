// Stand-in for media3-effect's OverlayShaderProgram under its compiled name (androidx.media3:media3-effect is not
// served): the program ads.RendererFactory makes for a list of overlays; it keeps the input size and draws nothing.
package q5;

import android.content.Context;
import androidx.media3.common.util.Size;
import com.google.common.collect.ImmutableList;

public class o1_2 extends b_2 {
    public final ImmutableList<?> overlays;

    public o1_2(Context context, boolean useHdr, ImmutableList<?> overlays) {
        super(useHdr, 1);
        this.overlays = overlays;
    }

    @Override
    public Size g(int inputWidth, int inputHeight) {
        return new Size(inputWidth, inputHeight);
    }

    @Override
    public void h(int inputTexId, long presentationTimeUs) {
    }
}
