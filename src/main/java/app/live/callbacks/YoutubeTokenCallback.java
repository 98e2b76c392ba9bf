/*
 * Shows a toast for the result of a YouTube chat action. The mode fixed at construction decides
 * how the argument is read. Mode 0 expects a LiveChatBan and names the banned user, mode 1 a
 * Throwable shown after a "Failed :" prefix, and any other mode a Throwable's message alone.
 * invoke returns null in every case.
 */
package app.live.callbacks;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;
import com.google.api.services.youtube.model.LiveChatBan;

import kotlin.jvm.functions.Function1;
import app.graphics.blend.ToastHelper;

public final class YoutubeTokenCallback implements Function1<Object, Object> {
    public final int mode;
    public final YoutubeCameraTokenActivity activity;

    public YoutubeTokenCallback(YoutubeCameraTokenActivity cameraToken, int mOde) {
        mode = mOde;
        activity = cameraToken;
    }

    @Override
    public Object invoke(Object throwable) {
        switch (mode) {
            case 0 -> {
                // An argument of the wrong type for the mode throws ClassCastException, and a null
                // snippet or user details in the chain below throws NullPointerException.
                LiveChatBan e = (LiveChatBan) throwable;
                String name = e.getSnippet().getBannedUserDetails().getDisplayName();
                ToastHelper.show(activity, name + " " + activity.getString(R.string.banned_message));
            }
            case 1 -> {
                Throwable e = (Throwable) throwable;
                // The message follows the prefix with no space, so "timeout" is shown as "Failed
                // :timeout".
                ToastHelper.show(activity, "Failed :" + e.getMessage());
            }
            default -> {
                Throwable e = (Throwable) throwable;
                ToastHelper.show(activity, e.getMessage());
            }
        }
        return null;
    }
}
