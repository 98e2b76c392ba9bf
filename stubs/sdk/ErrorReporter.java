// Stand-in for an ad SDK's shared state and error reporter, whose own class no registry serves: the SDK is never
// started here, so it holds no signal client, config, context or monitor, and it counts the failures reported to it.
package sdk;

import app.camera3.RenlaRixMrecListener;

public final class ErrorReporter {
    public static Object monitor;
    public static RenlaRixMrecListener signalClient;
    public static SdkConfig config;
    public static Object context;
    public static int outOfMemoryReports;
    public static int exceptionReports;

    private ErrorReporter() {
    }

    public static RenlaRixMrecListener getSignalClient() {
        return signalClient;
    }

    public static SdkConfig getConfig() {
        return config;
    }

    public static Object getContext() {
        return context;
    }

    public static Object getMonitor() {
        return monitor;
    }

    public static synchronized void reportOutOfMemory() {
        outOfMemoryReports++;
    }

    public static synchronized void reportException() {
        exceptionReports++;
    }
}
