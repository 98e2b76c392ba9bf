/*
 * Receives the result of a token request for YoutubeCameraTokenActivity. On success it stores the
 * access token and rebuilds the activity's YouTube client with it; on error it only records and
 * logs.
 */
package app.live.callbacks;

import android.util.Log;

import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;
import com.google.api.services.youtube.YouTube;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import errors.AuthError;
import listeners.AuthCallback;

public final class YoutubeTokenCallback2 implements AuthCallback {
    public final YoutubeCameraTokenActivity activity;

    public YoutubeTokenCallback2(YoutubeCameraTokenActivity youtubeCameraTokenActivity) {
        this.activity = youtubeCameraTokenActivity;
    }

    @Override // listeners.AuthCallback
    public final void onError(AuthError authError) {
        FirebaseCrashlytics.getInstance().recordException(authError);
        // errorDetail is dereferenced, so an AuthError without one throws here after it has
        // already been recorded.
        Log.d("url_webview", "access token :" + authError.errorDetail.toString());
    }

    @Override // listeners.AuthCallback
    public final void onResponse(JSONObject jSONObject) {
        YoutubeCameraTokenActivity youtubeCameraTokenActivity = this.activity;
        try {
            // A response without access_token throws JSONException before any assignment, so the
            // previous token, credential and service all stay as they were.
            String string = jSONObject.getString("access_token");
            youtubeCameraTokenActivity.accessToken = string;
            youtubeCameraTokenActivity.credential.setAccessToken(string);
            // The new client reuses the activity's transport, JSON factory and the credential just
            // updated, and takes its root URL from GoogleEndpoints.apiRoot(); it replaces any
            // client built earlier.
            youtubeCameraTokenActivity.youTubeService = new YouTube.Builder(youtubeCameraTokenActivity.httpTransport, youtubeCameraTokenActivity.jsonFactory, youtubeCameraTokenActivity.credential).setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).setApplicationName("StreamApplication").build();
        } catch (Exception e) {
            Log.d("url_webview", "access token :" + e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
