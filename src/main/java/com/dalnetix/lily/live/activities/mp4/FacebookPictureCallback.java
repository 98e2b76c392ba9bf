/*
 * Receives picture-related Graph responses for Mp4FacebookActivity. Mode 0 stores data.url as the
 * picture of the page account at index. Any other mode reads the uri of the first entry in the
 * "data" array and passes it to showVideoInfo, with the title, the index as text and "0".
 */
package com.dalnetix.lily.live.activities.mp4;

import com.facebook.GraphRequest;

import com.dalnetix.lily.live.model.PageFbAccount;
import com.facebook.GraphResponse;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

public final class FacebookPictureCallback implements GraphRequest.Callback {
    public final int mode;
    public final Mp4FacebookActivity activity;
    /**
     * In mode 0 this is a position in pageAccounts; in other modes it is only passed on as text.
     */
    public final int index;

    public FacebookPictureCallback(Mp4FacebookActivity activity, int pictureIndex, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = pictureIndex;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        switch (this.mode) {
            case 0: {
                try {
                    String url = response.getJSONObject().getJSONObject("data").getString("url");
                    ((PageFbAccount) this.activity.pageAccounts.get(this.index)).setUrlPicture(url);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                    e.printStackTrace();
                }
                return;
            }
            default: {
                Mp4FacebookActivity activity = this.activity;
                try {
                    JSONObject json = response.getJSONObject();
                    // An empty "data" array throws here, so showVideoInfo below runs with a null
                    // uri.
                    String url = json.getJSONArray("data").getJSONObject(0).getString("uri");
                    Mp4FacebookActivity.showVideoInfo(activity, activity.broadcastTitle, String.valueOf(this.index), String.valueOf(0), url);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                    e.printStackTrace();
                    Mp4FacebookActivity.showVideoInfo(activity, activity.broadcastTitle, String.valueOf(this.index), String.valueOf(0), null);
                }
            }
        }
    }
}
