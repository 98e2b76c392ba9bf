package app.live.callbacks;

import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;

import kotlin.jvm.functions.Function1;

/**
 * A YouTube camera screen's chat message deleted on YouTube (the delete role, kinds 15 and 16, of
 * the merged app.callbacks2.ActionDispatcher): the screen's chat list drops it. Kind 15
 * holds a YoutubeCameraTokenActivity, any other kind a YoutubeStreamActivity.
 */
public final class ChatMessageDeletedAction implements Function1 {
    public final int kind;
    public final Object activity;
    public final String message;

    public ChatMessageDeletedAction(int kind, Object activity, String message) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public Object invoke(Object deleted) {
        if (kind == 15) {
            ((YoutubeCameraTokenActivity) activity).tokenAdapter.removeMessageById(message);
        } else {
            ((YoutubeStreamActivity) activity).broadcastAdapter.removeMessageById(message);
        }
        return null;
    }
}
