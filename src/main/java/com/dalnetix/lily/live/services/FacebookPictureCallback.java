/*
 * Handles a Graph API response for a picture in one of two ways, chosen by mode. Mode 0 reads
 * data.url and stores it on the page account at index in the ScreenStreamService's pageAccounts.
 * Any other mode reads uri from the first element of the data array. It then posts a
 * FacebookPageEvent carrying index along with the FacebookScreenActivity's title, privacy mode and
 * description.
 */
package com.dalnetix.lily.live.services;

import android.content.ContextWrapper;

import com.dalnetix.lily.live.activities.screens.FacebookScreenActivity;
import com.dalnetix.lily.live.model.PageFbAccount;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.greenrobot.eventbus.EventBus;
import messages.FacebookPageEvent;
import app.di.StreamStoppedEvent;
import org.json.JSONException;

public final class FacebookPictureCallback implements GraphRequest.Callback {
    public final int mode;
    /**
     * Cast to ScreenStreamService in mode 0 and to FacebookScreenActivity otherwise, so the caller
     * must pass the matching type.
     */
    public final ContextWrapper context;
    public final int index;


    public FacebookPictureCallback(ContextWrapper context, int index, int mode) {
        this.mode = mode;
        this.context = context;
        this.index = index;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        int mode = this.mode;
        ContextWrapper context = this.context;
        int i = this.index;
        switch (mode) {
            case 0:
                try {
                    String url = response.getJSONObject().getJSONObject("data").getString("url");
                    ((PageFbAccount) ((ScreenStreamService) context).pageAccounts.get(i)).setUrlPicture(url);
                    return;
                } catch (JSONException | NullPointerException e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                    e.printStackTrace();
                    return;
                }
            default:
                try {
                    String string = response.getJSONObject().getJSONArray("data").getJSONObject(0).getString("uri");
                    EventBus eventHub = EventBus.getDefault();
                    FacebookScreenActivity facebookScreenActivity = (FacebookScreenActivity) context;
                    String streamTitle = facebookScreenActivity.streamTitle;
                    int privacyMode = facebookScreenActivity.privacyMode;
                    String streamDescription = facebookScreenActivity.streamDescription;
                    eventHub.post(new FacebookPageEvent(i, privacyMode, streamTitle, string, streamDescription));
                    return;
                } catch (Exception e2) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                    e2.printStackTrace();
                    EventBus.getDefault().post(new StreamStoppedEvent());
                    return;
                }
        }
    }
}
