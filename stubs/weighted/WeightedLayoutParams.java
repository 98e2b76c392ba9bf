// Stand-in for the Moloco SDK's weighted layout parameters under a short package (an obfuscated SDK class that can't
// be had): a relative layout's parameters with a weight and a size spec per side.
package weighted;

import android.widget.RelativeLayout;

public class WeightedLayoutParams extends RelativeLayout.LayoutParams {
    public float widthWeight;
    public float heightWeight;
    public int widthSpec;
    public int heightSpec;

    public WeightedLayoutParams(int width, int height) {
        super(width, height);
        widthSpec = width;
        heightSpec = height;
    }
}
