/*
 * Coroutine body that applies a viewer count result to the Facebook live screen. create stores the
 * incoming DataResult on a new instance, and invoke runs that instance straight away. On Success,
 * invokeSuspend writes the count to the stats label, raises the activity's peakViewers when the
 * new count is higher, and stores the count in the static BannerPaints.viewerCount.
 */
package app.live.ui2;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.binding.CameraLiveBinding;
import app.drawing.BannerPaints;

import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


public final class FacebookViewerCountHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final FacebookCameraLiveActivity activity;

    public FacebookViewerCountHandler(FacebookCameraLiveActivity cameraLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = cameraLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FacebookViewerCountHandler facebookViewerCountHandler = new FacebookViewerCountHandler(this.activity, continuation);
        facebookViewerCountHandler.result = obj;
        return facebookViewerCountHandler;
    }

    @Override
    public final Object invoke(Object dataResult, Object continuation) {
        return ((FacebookViewerCountHandler) create(dataResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FacebookCameraLiveActivity facebookCameraLiveActivity = this.activity;
        DataResult result = (DataResult) this.result;
        // Rethrows a failure carried in the resume value before the result is read.
        ResultKt.throwOnFailure(obj);
        // Errors and any other result leave the label, the peak and the banner count unchanged.
        if (result instanceof DataResult.Success) {
            TextView viewerCountView = (AppCompatTextView) ((CameraLiveBinding) facebookCameraLiveActivity.getBinding()).liveStats.tvViewerCount;
            DataResult.Success success = (DataResult.Success) result;
            // The value is read as a Number and cut to an int; a value of 42 shows as "42".
            viewerCountView.setText(String.valueOf(((Number) success.getValue()).intValue()));
            // With peakViewers at 50 and a count of 30, the label shows "30", the peak stays 50
            // and the banner count becomes 30.
            int intValue = ((Number) success.getValue()).intValue();
            // The peak only ever goes up; a falling count updates the label and the banner's count but
            // never lowers peakViewers.
            facebookCameraLiveActivity.peakViewers = Math.max(facebookCameraLiveActivity.peakViewers, intValue);
            // The field is static, so it holds whatever count was written last, from any activity
            // instance.
            BannerPaints.viewerCount = intValue;
        }
        return Unit.INSTANCE;
    }
}
