/*
 * Applies one viewer-count DataResult to the Twitch camera live activity inside a coroutine.
 * create stores the result on a new instance, and invoke runs invokeSuspend. On success,
 * invokeSuspend writes the count into the stats text view, raises the activity's peak count if
 * needed, and stores the count in BannerPaints. Results that are not Success are ignored.
 */
package app.live.ui2;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.binding.CameraLiveBinding;
import app.drawing.BannerPaints;

public final class TwitchViewerCountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TwitchCameraLiveActivity activity;
    /**
     * Set by create before invokeSuspend reads it.
     */
    public Object result;

    public TwitchViewerCountCoroutine(TwitchCameraLiveActivity twitchCameraLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = twitchCameraLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TwitchViewerCountCoroutine twitchViewerCountCoroutine = new TwitchViewerCountCoroutine(this.activity, continuation);
        twitchViewerCountCoroutine.result = obj;
        return twitchViewerCountCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TwitchViewerCountCoroutine) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        TwitchCameraLiveActivity twitchCameraLiveActivity = this.activity;
        DataResult dataResult = (DataResult) this.result;
        ResultKt.throwOnFailure(obj);
        if (dataResult instanceof DataResult.Success) {
            TextView viewerCountView = (AppCompatTextView) ((CameraLiveBinding) twitchCameraLiveActivity.getBinding()).liveStats.tvViewerCount;
            // The value is read as a Number and truncated with intValue, so a count delivered as
            // 12.9 shows as 12.
            viewerCountView.setText(String.valueOf(((Number) ((DataResult.Success) dataResult).getValue()).intValue()));
            int intValue = ((Number) ((DataResult.Success) dataResult).getValue()).intValue();
            // peakViewers only rises: with a peak of 40, a new count of 25 leaves it at 40, while
            // 55 raises it to 55.
            twitchCameraLiveActivity.peakViewers = Math.max(twitchCameraLiveActivity.peakViewers, intValue);
            // viewerCount is a static field on BannerPaints, so the latest count is shared with
            // every reader of that field.
            BannerPaints.viewerCount = intValue;
        }
        return Unit.INSTANCE;
    }
}
