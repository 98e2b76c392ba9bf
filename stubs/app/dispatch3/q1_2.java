// Stand-in for a media player library's codec selector under its compiled name (bundled in an ad SDK, not served): the
// context, its kind and whether decoder fallback is on.
package app.dispatch3;

import android.content.Context;

public final class q1_2 {
    public final Context a;
    public final int b;
    public final boolean c;

    public q1_2(Context context, int kind, boolean fallback) {
        this.a = context;
        this.b = kind;
        this.c = fallback;
    }
}
