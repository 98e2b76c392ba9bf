/*
 * Receives the response to the refresh-token request that YoutubeTokenTask type 1 sends. On
 * success it stores access_token on the activity and its credential, then rebuilds the activity's
 * YouTube client with that credential. An error is recorded to Crashlytics and logged.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.util.Log;

import listeners.AuthCallback;
import errors.AuthError;

import com.google.api.services.youtube.YouTube;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

public final class YoutubeTokenCallback implements AuthCallback {
    public final YoutubeMp4TokenActivity activity;

    public YoutubeTokenCallback(YoutubeMp4TokenActivity youtubeMp4TokenActivity) {
        this.activity = youtubeMp4TokenActivity;
    }

    @Override // listeners.AuthCallback
    public final void onError(AuthError authError) {
        FirebaseCrashlytics.getInstance().recordException(authError);
        Log.d("url_webview", "access token :" + authError.errorBody.toString());
    }

    @Override // listeners.AuthCallback
    public final void onResponse(JSONObject jSONObject) {
        YoutubeMp4TokenActivity youtubeMp4TokenActivity = this.activity;
        try {
            // getString throws JSONException if access_token is absent; that happens before any
            // field changes, so the old token and client stay in place.
            youtubeMp4TokenActivity.accessToken = jSONObject.getString("access_token");
            youtubeMp4TokenActivity.credential.setAccessToken(youtubeMp4TokenActivity.accessToken);
            // A new client is built on every successful refresh, sharing the same credential
            // object.
            youtubeMp4TokenActivity.youTube = new YouTube.Builder(youtubeMp4TokenActivity.httpTransport, youtubeMp4TokenActivity.jsonFactory, youtubeMp4TokenActivity.credential).setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).setApplicationName("StreamApplication").build();
        } catch (Exception e) {
            Log.d("url_webview", "access token :" + e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
