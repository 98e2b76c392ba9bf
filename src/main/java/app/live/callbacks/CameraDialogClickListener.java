/*
 * Dialog button handler for the camera screen, whose action is fixed by kind when it is built; the
 * index of the pressed button is ignored. Kind 0 recreates the activity, 1 checks the ads setting
 * and then cancels the pending stream, 2 aborts it, 3 depends on the streaming state, and any
 * other kind refreshes the UI.
 */
package app.live.callbacks;

import android.content.DialogInterface;

import com.dalnetix.lily.live.activities.camera.CameraActivity;
import session.StreamSession;

final public class CameraDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final CameraActivity activity;

    public CameraDialogClickListener(CameraActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                activity.recreate();
                break;
            case 1:
                Object obj = CameraActivity.lock;
                activity.checkAdsSetting();
                activity.cancelPendingStream();
                break;
            case 2:
                activity.abortPendingStream();
                break;
            case 3:
                StreamSession streamSession = activity.streamSession;
                // A live stream is cancelled and the screen stays open; with no session, or a
                // session that is not streaming, the activity finishes instead.
                if (streamSession != null && streamSession.getClient().isStreaming()) {
                    activity.cancelPendingStream();
                } else {
                    activity.finish();
                }
                break;
            default:
                activity.refreshUi();
        }
    }
}
