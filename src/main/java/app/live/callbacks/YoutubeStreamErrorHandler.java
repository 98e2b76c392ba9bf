/*
 * Shows a toast on the YoutubeStreamActivity for the object it is invoked with. The caller must
 * pass the type its mode expects, since each branch casts without checking and a wrong type throws
 * ClassCastException.
 */
package app.live.callbacks;

import app.graphics.blend.ToastHelper;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;
import com.google.api.services.youtube.model.LiveChatBan;

import kotlin.jvm.functions.Function1;

/**
 * One Function1 class covers three UI callbacks, with the mode picking the behaviour. Every mode
 * shows a message (a toast) and returns null.
 */
public final class YoutubeStreamErrorHandler implements Function1 {
    public final int mode;
    public final YoutubeStreamActivity activity;

    public YoutubeStreamErrorHandler(YoutubeStreamActivity youtubeStreamActivity, int mode) {
        this.mode = mode;
        this.activity = youtubeStreamActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Function1 result;
        // Mode 0 shows the throwable's message as is. Mode 1 shows the banned user's display name
        // followed by the banned_message string. Any other mode prefixes the message with "Failed
        // :".
        switch (this.mode) {
            case 0:
                Throwable th = (Throwable) obj;
                ToastHelper.show(this.activity, th.getMessage());
                result = null;
                break;
            case 1:
                LiveChatBan liveChatBan = (LiveChatBan) obj;
                // A ban whose snippet or banned user details are null throws here instead of
                // showing a toast.
                ToastHelper.show(this.activity, liveChatBan.getSnippet().getBannedUserDetails().getDisplayName() + " " + this.activity.getString(R.string.banned_message));
                result = null;
                break;
            default:
                Throwable th2 = (Throwable) obj;
                ToastHelper.show(this.activity, "Failed :" + th2.getMessage());
                result = null;
                break;
        }
        return result;
    }
}
