// Stand-in for an obfuscated view class of the Bigo Ads SDK (not served on Maven Central; an ad service that
// can't be had): a horizontal row of an ad's views.
package sg.bigo.ads.p;

import android.content.Context;
import android.widget.LinearLayout;

public class a extends LinearLayout {
    public a(Context context) {
        super(context);
    }
}
