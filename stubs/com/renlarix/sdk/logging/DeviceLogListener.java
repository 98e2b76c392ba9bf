// Stand-in for the RenlaRix SDK's device log listener (an obfuscated SDK class that can't be had).
package com.renlarix.sdk.logging;

public interface DeviceLogListener {
    void onLogCaptured(LogLevel level, String message, String tag);
}
