// Stand-in for the Vallania ad SDK's crash helpers under this (decompiler-given) name (an SDK class that can't be had):
// a crash the former handler failed to take is logged.
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.common.logging.VallaniaLog;

public final class EglWindow {
    public static void onForwardFailed() {
        VallaniaLog.log(VallaniaLog.SdkLogEvent.CUSTOM, "crash forwarding failed");
    }
}
