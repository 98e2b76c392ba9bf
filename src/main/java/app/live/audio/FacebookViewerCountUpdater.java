/*
 * Coroutine callback that writes a viewer count from a DataResult into the Facebook audio
 * activity's view-count text. create stores the result in a fresh instance and invoke runs that
 * instance. Error results leave the text unchanged.
 */
package app.live.audio;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalnetix.lily.live.activities.audiolive.FacebookAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FacebookViewerCountUpdater extends SuspendLambda implements Function2<DataResult<? extends Integer>, Continuation<? super Unit>, Object> {
    /**
     * Result handed to create; null or any non-Success value leaves the text as it is.
     */
    public Object input;
    public final FacebookAudioLiveActivity activity;

    public FacebookViewerCountUpdater(FacebookAudioLiveActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
	public final Continuation create(Object obj, Continuation continuation) {
		app.live.audio.FacebookViewerCountUpdater viewerCountUpdater = new app.live.audio.FacebookViewerCountUpdater(this.activity, continuation);
		viewerCountUpdater.input = obj;
		return viewerCountUpdater;
    }

    @Override
    public final Object invoke(DataResult<? extends Integer> dataResult, Continuation<? super Unit> continuation) {
		return ((app.live.audio.FacebookViewerCountUpdater) create(dataResult, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        DataResult it = (DataResult) this.input;
		ViewFinder.throwOnFailure(obj);
        AppCompatTextView textView;
        if (it instanceof DataResult.Success) {
			// The binding view is cast to AppCompatTextView, so a view of another type would throw
			// ClassCastException.
			textView = (AppCompatTextView) this.activity.getBinding().hostInfo.tvViewCount;
			// The Number is narrowed with intValue, then printed in decimal: a value of 1234 shows
			// "1234".
			textView.setText(String.valueOf(((Number) ((DataResult.Success) it).getValue()).intValue()));
        }
		return Unit.INSTANCE;
    }
}
