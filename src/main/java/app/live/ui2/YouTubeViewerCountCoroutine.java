/*
 * Applies one viewer-count DataResult to the YouTube camera live activity inside a coroutine.
 * create stores the result on a new instance, and invoke runs invokeSuspend. On success,
 * invokeSuspend keeps the count on the activity, writes it to the stats text view, raises the peak
 * count if needed, and stores it in BannerPaints. Results that are not Success leave everything
 * unchanged.
 */
package app.live.ui2;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.binding.CameraLiveBinding;
import app.drawing.BannerPaints;

public final class YouTubeViewerCountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final YouTubeCameraLiveActivity activity;
    /**
     * Set by create before invokeSuspend reads it.
     */
    public Object result;

    public YouTubeViewerCountCoroutine(YouTubeCameraLiveActivity youTubeCameraLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = youTubeCameraLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        YouTubeViewerCountCoroutine youTubeViewerCountCoroutine = new YouTubeViewerCountCoroutine(this.activity, continuation);
        youTubeViewerCountCoroutine.result = obj;
        return youTubeViewerCountCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((YouTubeViewerCountCoroutine) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        YouTubeCameraLiveActivity youTubeCameraLiveActivity = this.activity;
        DataResult dataResult = (DataResult) this.result;
        ResultKt.throwOnFailure(obj);
        if (dataResult instanceof DataResult.Success) {
            DataResult.Success success = (DataResult.Success) dataResult;
            // The value is read as a Number and truncated, so 87.6 is stored and shown as 87.
            youTubeCameraLiveActivity.viewerCount = ((Number) success.getValue()).intValue();
            ((AppCompatTextView) ((CameraLiveBinding) youTubeCameraLiveActivity.getBinding()).liveStats.tvViewerCount).setText(String.valueOf(((Number) success.getValue()).intValue()));
            int intValue = ((Number) success.getValue()).intValue();
            // peakViewers only rises: with a peak of 120, a count of 90 leaves it at 120, while
            // 150 raises it to 150.
            youTubeCameraLiveActivity.peakViewers = Math.max(youTubeCameraLiveActivity.peakViewers, intValue);
            // viewerCount is a static field on BannerPaints, so the latest count is shared with
            // every reader of that field.
            BannerPaints.viewerCount = intValue;
        }
        return Unit.INSTANCE;
    }
}
