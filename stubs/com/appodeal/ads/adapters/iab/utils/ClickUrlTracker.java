// Stand-in for the ad SDK's click URL tracker: sends a GET to each tracking URL on a background thread, then runs
// the done callback on the main thread (a URL that fails is skipped: click tracking is fire and forget). Returns
// the running task.
package com.appodeal.ads.adapters.iab.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;

public final class ClickUrlTracker {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ClickUrlTracker() {
    }

    public static Future<?> trackUrls(Context context, JSONArray urls, Runnable done) {
        return executor.submit(() -> {
            for (int i = 0; i < urls.length(); i++) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(urls.getString(i)).openConnection();
                    connection.setConnectTimeout(10_000);
                    connection.setReadTimeout(10_000);
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception ignored) {
                }
            }
            new Handler(Looper.getMainLooper()).post(done);
        });
    }
}
