// Stand-in for a media player library's audio capabilities under its compiled name (bundled in an ad SDK, not
// served): the context they are read from.
package app.ads.callbacks;

import android.content.Context;

public final class d_2 {
    public final Context a;

    public d_2(Context context) {
        this.a = context;
    }
}
