// Stand-in for the Moloco SDK's error reporting locator (an obfuscated SDK class that can't be had): the one shared
// error reporting service.
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.ErrorReportingService;

public final class ErrorReportingServiceLocator {
    private static final ErrorReportingService SERVICE = new ErrorReportingService();

    public static ErrorReportingService errorReportingService() {
        return SERVICE;
    }
}
