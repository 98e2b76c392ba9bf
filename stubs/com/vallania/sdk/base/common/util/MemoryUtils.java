// Stand-in for the Vallania ad SDK's memory helper (an obfuscated SDK class that can't be had): the device's total
// memory in MB, from the activity manager.
package com.vallania.sdk.base.common.util;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryUtils {
    public static long getMemoryMb(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem / (1024 * 1024);
    }
}
