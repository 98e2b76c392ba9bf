package app.live.callbacks;

import com.dalnetix.lily.live.model.TwitchData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bubble.overlay.ContextHolder;
import errors.AuthError;
import listeners.AuthCallback;
import runnables.RunnableTask;

/**
 * The answer to the Twitch camera screen's viewer poll (the Twitch stream role of the merged
 * app.livestream.callbacks.MultiTypeCallback; task is the poll, ContextHolder kind 21, on its
 * TwitchStreamThread): the first stream of Helix's "data" shows its viewer count on the screen, and
 * the next poll follows 30 s later, after a failure too.
 */
public final class TwitchViewerCountCallback implements AuthCallback {
    public final ContextHolder task;

    public TwitchViewerCountCallback(ContextHolder task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        TwitchStreamThread pollThread = (TwitchStreamThread) task.thread;
        try {
            JSONArray data = response.getJSONArray("data");
            TwitchData item = new Gson().fromJson(data.get(0).toString(), TwitchData.class);
            if (item != null) {
                pollThread.activity.runOnUiThread(new RunnableTask(24, this, item));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Scheduling sits outside the try so polling continues even after a parse failure.
        pollThread.handler.postDelayed(task, 30000L);
    }

    @Override
    public void onError(AuthError error) {
        FirebaseCrashlytics.getInstance().recordException(error);
        ((TwitchStreamThread) task.thread).handler.postDelayed(task, 30000L);
    }
}
