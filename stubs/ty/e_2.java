// Stand-in for a media player library's video renderer builder under its compiled name (bundled in an ad SDK, not
// served): b built once, c the codec selector, d the joining time, e and f the event handler and
// listener, g the dropped-frame notice count.
package ty;

import android.content.Context;
import android.os.Handler;

public final class e_2 {
    public final Context a;
    public boolean b;
    public Object c;
    public long d;
    public Handler e;
    public ay.b0_2 f;
    public int g;

    public e_2(Context context) {
        this.a = context;
    }
}
