// Stand-in for the Vallania ad SDK's application holder (an obfuscated SDK class that can't be had): the SDK is never
// initialized here, so it holds no application context.
package com.vallania.sdk.base.common.util;

import android.content.Context;

public final class ApplicationUtil {
    private static final ApplicationUtil INSTANCE = new ApplicationUtil();
    private Context applicationContext;

    public static ApplicationUtil getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
