/*
 * Coroutine callback that stores a viewer count from a DataResult on the YouTube audio activity
 * and prints it in the host-info view-count text. create places the result on a new instance and
 * invoke runs it. An error changes neither the stored count nor the text.
 */
package app.live.audio;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class YouTubeViewerCountUpdater extends SuspendLambda implements Function2<DataResult<? extends Integer>, Continuation<? super Unit>, Object> {
    public Object input;
    public final YouTubeAudioLiveActivity activity;

    public YouTubeViewerCountUpdater(YouTubeAudioLiveActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
	public final Continuation create(Object obj, Continuation continuation) {
		app.live.audio.YouTubeViewerCountUpdater viewerCountUpdater = new app.live.audio.YouTubeViewerCountUpdater(this.activity, continuation);
		viewerCountUpdater.input = obj;
		return viewerCountUpdater;
    }

    @Override
    public final Object invoke(DataResult<? extends Integer> dataResult, Continuation<? super Unit> continuation) {
		return ((app.live.audio.YouTubeViewerCountUpdater) create(dataResult, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        DataResult it = (DataResult) this.input;
		ViewFinder.throwOnFailure(obj);
        AppCompatTextView textView;
        if (it instanceof DataResult.Success) {
            // The count is saved before the text is set, and both use intValue of the same Number:
            // 250 stores 250 and shows "250".
            this.activity.setViewerCount(((Number) ((DataResult.Success) it).getValue()).intValue());
            // Reads the binding field directly and casts the view to AppCompatTextView, so a view
            // of another type would throw ClassCastException.
            textView = (AppCompatTextView) this.activity.binding.hostInfo.tvViewCount;
			textView.setText(String.valueOf(((Number) ((DataResult.Success) it).getValue()).intValue()));
        }
		return Unit.INSTANCE;
    }
}
