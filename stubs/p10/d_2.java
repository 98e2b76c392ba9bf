// Stand-in for an ad SDK's URL opener under its compiled name (the SDK can't be had): b opens the URL
// in a viewer app (a new task, as the context may be no activity), then runs the callback.
package p10;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class d_2 {
    private d_2() {
    }

    public static void b(Context context, String url, Runnable callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no app opens the URL
        }
        callback.run();
    }
}
