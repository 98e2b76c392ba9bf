/*
 * Kotlin Function1 callback that turns a result into a toast on the YouTube MP4 activity. Mode 0
 * shows an error's message, mode 1 announces the banned chat user's display name, and any other
 * mode shows the error message after "Failed :".
 */
package com.dalnetix.lily.live.activities.mp4;

import com.dalnetix.lily.live.R;
import com.google.api.services.youtube.model.LiveChatBan;

import kotlin.jvm.functions.Function1;
import app.graphics.blend.ToastHelper;

public final class YoutubeStatusCallback implements Function1 {
    public final YoutubeMp4Activity activity;
    public final int mode;

    public YoutubeStatusCallback(final YoutubeMp4Activity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        switch (mode){
            case 0:
                Throwable t = (Throwable) o;
                // String.valueOf turns a null message into the text "null" instead of passing null
                // on.
                ToastHelper.show(activity, String.valueOf(t.getMessage()));
                return null;

            case 1:
                // An argument that is not a LiveChatBan throws ClassCastException here.
                LiveChatBan liveChatOwner = (LiveChatBan) o;
                ToastHelper.showMessage(activity,
                        liveChatOwner.getSnippet().getBannedUserDetails().getDisplayName() + " " + activity.getString(R.string.banned_message));
                return null;
            default:
                Throwable t1 = (Throwable) o;
                ToastHelper.show(activity,"Failed :" + t1.getMessage());
                return null;
        }

    }
}
