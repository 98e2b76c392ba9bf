// Stand-in for an R8-merged SDK helper under a compiled name (an obfuscated SDK class that can't be had): hands an
// uncaught exception on to the default handler, when there is one.
package com.chartboost.sdk.impl;

public final class v7_2 {
    public static void a(Thread.UncaughtExceptionHandler handler, Thread thread, Throwable error) {
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
