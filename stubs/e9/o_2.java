// Stand-in for WorkManager's entry point under its compiled name (an ad SDK's copy): d gives it for a
// context, a enqueues a request with the library's WorkManager.
package e9;

import android.content.Context;

import androidx.work.WorkManager;
import androidx.work.WorkRequest;

public final class o_2 {
    private final Context context;

    private o_2(Context context) {
        this.context = context;
    }

    public static o_2 d(Context context) {
        return new o_2(context.getApplicationContext());
    }

    public void a(WorkRequest request) {
        WorkManager.getInstance(context).enqueue(request);
    }
}
