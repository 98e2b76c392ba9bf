// Stand-in for the Vallania ad SDK's main-thread dispatcher (an obfuscated SDK class that can't be had): posts a task
// to the main looper (dispatch, or execute as the MRAID steps call it).
package com.vallania.sdk.base.common.executor;

import android.os.Handler;
import android.os.Looper;

public final class DelegateCallback {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void dispatch(Runnable task) {
        handler.post(task);
    }

    public void execute(Runnable task) {
        dispatch(task);
    }
}
