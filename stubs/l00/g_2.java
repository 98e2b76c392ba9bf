// Stand-in for an ad SDK's running context under its compiled name (the SDK can't be had): b is set
// while the SDK runs (never, here), c its application context.
package l00;

import android.content.Context;

public final class g_2 {
    public static g_2 b;
    public final Context c;

    public g_2(Context context) {
        this.c = context;
    }
}
