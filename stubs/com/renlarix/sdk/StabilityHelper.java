// Stand-in for the RenlaRix SDK's stability reporter (an SDK service that can't be had): logs the exception.
package com.renlarix.sdk;

import android.util.Log;

public final class StabilityHelper {
    public static void logException(String message, Throwable error) {
        Log.w("RenlaRix", message, error);
    }
}
