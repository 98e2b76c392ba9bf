// Stand-in for the Vallania ad SDK's error log helper (an SDK class that can't be had): a message with a code.
package com.vallania.sdk.base.common;

public final class ErrorLogFormatter {
    public static String formatWithCode(int code, String prefix) {
        return prefix + code;
    }
}
