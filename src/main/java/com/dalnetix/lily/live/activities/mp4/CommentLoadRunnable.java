/*
 * Issues a Facebook Graph GET for a post, chosen by the mode fixed at construction, using the
 * activity's access token. Mode 0 fetches the post itself and mode 1 fetches its comments. Any
 * other mode shows the stored string as a short toast.
 */
package com.dalnetix.lily.live.activities.mp4;

import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import android.widget.Toast;


public final class CommentLoadRunnable implements Runnable
{
    public final int mode;
    public final Mp4FacebookActivity activity;
    public final String postId;

    public CommentLoadRunnable(Mp4FacebookActivity activity, String postId, int mode)
    {
        this.mode = mode;
        this.activity = activity;
        this.postId = postId;
    }

    @Override
    public final void run()
    {
        switch (mode) {
            case 0:
                FacebookLiveCallback liveCallback = new FacebookLiveCallback(this, 1);
                new GraphRequest(activity.accessToken, "/" + this.postId, null, HttpMethod.GET, liveCallback).executeAsync();
                break;
            case 1:
                // The same instance is passed as both arguments: the callback takes the activity
                // from the first and re-posts the second to the poll handler 30 seconds after the
                // last page. That makes a mode-1 instance repeat its own comment fetch.
                GraphResponseCallback callback = new GraphResponseCallback(0, this, this);
                new GraphRequest(activity.accessToken, "/" + this.postId + "/comments", null, HttpMethod.GET, callback).executeAsync();
                break;
            default:
                String message = this.postId;
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
