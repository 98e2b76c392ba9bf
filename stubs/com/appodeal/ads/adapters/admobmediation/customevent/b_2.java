// Stand-in for a utility class under an ad SDK's compiled name (an R8 merge no registry serves): z() is its app
// getter, the running Application (app.util8.ErrorReporter's uri helpers read the app's folders and content
// resolver through it), taken from the process's activity thread as the utility library itself does. D(...) is the
// app's intent to the shorts share screen that R8 placed here (ads.ActionTask kind 0): the screen reads the video only.
package com.appodeal.ads.adapters.admobmediation.customevent;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.dalnetix.lily.live.shorts.share.ShortsShareActivity;

public final class b_2 {
    private b_2() {
    }

    public static Application z() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    public static Intent D(Context context, Uri uri, String path, long durationMs, int markersOutside) {
        return ShortsShareActivity.newIntent(context, uri);
    }
}
