// Stand-in for a blur library's RenderScript blur under a project name (bundled in an ad SDK, not served): blurs the
// bitmap in place with the platform's intrinsic blur (radius 25); throws RSRuntimeException where
// RenderScript is not available, and the caller then blurs in software.
package render;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class BlurRenderer {
    private BlurRenderer() {
    }

    public static Bitmap blur(Context context, Bitmap bitmap) {
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            blur.setRadius(25f);
            blur.forEach(output);
            output.copyTo(bitmap);
            return bitmap;
        } finally {
            rs.destroy();
        }
    }
}
