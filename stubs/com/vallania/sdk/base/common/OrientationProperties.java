// Stand-in for the Vallania ad SDK's crash handler under this (decompiler-given) name (an SDK class that can't be had):
// its config holds the uncaught-exception handler that was in place before it (params).
package com.vallania.sdk.base.common;

public class OrientationProperties {
    public final Config config = new Config();

    public static class Config {
        public Thread.UncaughtExceptionHandler params;
    }
}
