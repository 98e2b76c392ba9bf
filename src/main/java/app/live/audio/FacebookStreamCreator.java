/*
 * Coroutine callback that finishes creating a Facebook stream from a DataResult. create copies the
 * activity and share title into a new instance carrying the result, and invoke runs that copy. On
 * success the stream is stored on the activity, mirrored into its view model and titled, and the
 * pre-publish screen shows the share link. On error a dialog shows the message and the go-live
 * button returns.
 */
package app.live.audio;

import java.util.Collections;
import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.audiolive.FacebookAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.FacebookStream;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import app.ads.tasks.YoutubeErrorDialogsKt;
import app.coroutines.ViewFinder;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FacebookStreamCreator extends SuspendLambda implements Function2<DataResult<? extends FacebookStream>, Continuation<? super Unit>, Object> {
    public Object input;
    public final FacebookAudioLiveActivity activity;
    public final String shareTitle;

    public FacebookStreamCreator(FacebookAudioLiveActivity activity, String shareTitle, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.shareTitle = shareTitle;
    }

    @Override
	public final Continuation create(Object obj, Continuation continuation) {
		app.live.audio.FacebookStreamCreator streamCreator = new app.live.audio.FacebookStreamCreator(this.activity, this.shareTitle, continuation);
		streamCreator.input = obj;
		return streamCreator;
    }

    @Override
    public final Object invoke(DataResult<? extends FacebookStream> dataResult, Continuation<? super Unit> continuation) {
		return ((app.live.audio.FacebookStreamCreator) create(dataResult, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        String errorMessage, liveTitle;
        DataResult it = (DataResult) this.input;
		ViewFinder.throwOnFailure(obj);
        if (it instanceof DataResult.Success) {
            this.activity.setStreamData((FacebookStream) ((DataResult.Success) it).getValue());
            // Reads back the stream that setStreamData just stored, so this line must stay after
            // the one above.
            this.activity.getLiveViewModel().setStreamData(this.activity.getStreamData());
            String title = this.shareTitle;
            // A blank title becomes null: "   " gives null, while "Morning show" is kept as is.
            if (StringsKt.isBlank(title)) {
				liveTitle = null;
			} else {
                liveTitle = title;
            }
            this.activity.setLiveTitle(liveTitle);
            // The share URL is wrapped in a one-element list.
            this.activity.showPrePublishUi(Collections.singletonList(((FacebookStream) ((DataResult.Success) it).getValue()).getShareUrl()));
        } else {
            // Anything that is neither Success nor Error, null included, throws here.
            if (!(it instanceof DataResult.Error)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            FacebookAudioLiveActivity facebookAudioLiveActivity = this.activity;
            String message = ((DataResult.Error) it).getMessage();
            // A null error message falls back to "Failed".
            if (message == null) {
                errorMessage = "Failed";
            } else {
                errorMessage = message;
            }
            YoutubeErrorDialogsKt.showFacebookErrorDialog(facebookAudioLiveActivity, errorMessage, 380);
            // Restores the go-live button, labelled with the create string.
            this.activity.showGoLiveButton(R.string.create_live);
        }
		return Unit.INSTANCE;
    }
}
