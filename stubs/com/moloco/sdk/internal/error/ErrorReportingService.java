// Stand-in for the Moloco SDK's error reporting service (an SDK service that can't be had): only the type its
// end-card renderer takes; nothing is reported here.
package com.moloco.sdk.internal.error;

public final class ErrorReportingService {}
