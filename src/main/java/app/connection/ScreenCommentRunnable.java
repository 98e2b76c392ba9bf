package app.connection;

import com.dalnetix.lily.live.activities.screens.FacebookScreenActivity;
import com.dalnetix.lily.live.activities.screens.FacebookScreenGraphCallback;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

/**
 * The Facebook screen live's comment poll: each run asks for the live video's comments, whose answer
 * (FacebookScreenGraphCallback kind 2) fills the screen's commentItems and posts this runnable again 30 s on.
 */
public final class ScreenCommentRunnable implements Runnable {
    public final FacebookScreenActivity activity;
    public final String liveVideoId;

    public ScreenCommentRunnable(FacebookScreenActivity activity, String liveVideoId) {
        this.activity = activity;
        this.liveVideoId = liveVideoId;
    }

    @Override
    public void run() {
        // The same runnable is passed twice: once to reach the screen, once to be posted again after the last page.
        FacebookScreenGraphCallback callback = new FacebookScreenGraphCallback(2, this, this);
        new GraphRequest(activity.accessToken, "/" + liveVideoId + "/comments", null, HttpMethod.GET, callback).executeAsync();
    }
}
