// Stand-in for the Vallania ad SDK's thread crash handler (an obfuscated SDK class that can't be had): logs what a
// pool thread throws.
package com.vallania.sdk.base.common.executor;

import android.util.Log;

public final class Analytics implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e("Vallania", thread.getName(), error);
    }
}
