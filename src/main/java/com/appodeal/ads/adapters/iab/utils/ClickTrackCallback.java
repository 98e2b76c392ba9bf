/*
 * Turns a click-tracking reply into URL tracking: a JSON reply whose "status" is "ok" yields URLs
 * from "urls" and "url", which go to ClickUrlTracker, and every other outcome reports onError to
 * the TrackCallback.
 */
package com.appodeal.ads.adapters.iab.utils;

import android.content.Context;

import tasks.PendingTask;

import com.applovin.impl.sdk.v_2;
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener;
import com.appodeal.ads.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClickTrackCallback implements UnifiedAdCallbackClickTrackListener {

    public final PendingTask pendingTask;
    public final TrackCallback listener;
    public final Context context;

    public ClickTrackCallback(PendingTask pendingTask, TrackCallback listener, Context context) {
        this.pendingTask = pendingTask;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onTrackSuccess(JSONObject response) {
        TrackCallback listener = this.listener;
        try {
            // A null reply, a status other than "ok", or a missing "status" (getString throws,
            // caught below) all end in onError.
            if (response == null || !response.getString("status").equals("ok")) {
                listener.onError();
                return;
            }
            JSONArray urls = null;
            if (response.has("urls")) {
                urls = response.getJSONArray("urls");
            }
            if (urls == null) {
                urls = new JSONArray();
            }
            // The single "url" is appended after any "urls" entries, so {"urls":["a"],"url":"b"}
            // gives [a, b].
            if (response.has("url")) {
                urls.put(response.getString("url"));
            }
            if (urls.length() > 0) {
                // The returned task replaces pendingTask.task, and listener goes along inside a
                // new v_2.
                pendingTask.task = ClickUrlTracker.trackUrls(context, urls, new v_2(listener, 8));
            } else {
                listener.onError();
            }
        } catch (JSONException e) {
            Log.log(e);
            listener.onError();
        }
    }

    @Override
    public void onTrackError() {
        listener.onError();
    }
}
