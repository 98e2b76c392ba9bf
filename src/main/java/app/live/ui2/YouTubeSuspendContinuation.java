/*
 * Continuation state object for the suspend function YouTubeCameraLiveActivity.waitForStream; its
 * fields hold saved locals, the resume value and the label, and resuming re-enters that function
 * with this object.
 */
package app.live.ui2;

import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class YouTubeSuspendContinuation extends ContinuationImpl {
    public long startMillis;
    public long endMillis;
    public boolean flag;
    public Object savedResult;
    public int label;
    public final YouTubeCameraLiveActivity activity;

    public YouTubeSuspendContinuation(YouTubeCameraLiveActivity activity, ContinuationImpl continuation2) {
        super(continuation2);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedResult = obj;
        // High bit tells the suspend function it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // The 0L and false arguments are passed on resume, with this continuation as the last
        // argument carrying the label and saved fields.
        return YouTubeCameraLiveActivity.waitForStream(this.activity, 0L, false, this);
    }
}
