/*
 * Coroutine callback that loads a Restream web chat page into the activity's WebView once a URL
 * result arrives. create places the result on a new instance and invoke runs it. A success
 * configures and loads the page and then shows the chat. An error only shows a toast with the
 * message.
 */
package app.live.audio;

import android.webkit.WebView;

import com.dalnetix.lily.live.activities.audiolive.RestreamAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.services.LiveWebViewClient;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RestreamWebChatLoader extends SuspendLambda implements Function2<DataResult<? extends String>, Continuation<? super Unit>, Object> {
    public Object input;
    public final RestreamAudioLiveActivity activity;

    public RestreamWebChatLoader(RestreamAudioLiveActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
	public final Continuation create(Object obj, Continuation continuation) {
		app.live.audio.RestreamWebChatLoader webChatLoader = new app.live.audio.RestreamWebChatLoader(this.activity, continuation);
		webChatLoader.input = obj;
		return webChatLoader;
    }

    @Override
    public final Object invoke(DataResult<? extends String> dataResult, Continuation<? super Unit> continuation) {
		return ((app.live.audio.RestreamWebChatLoader) create(dataResult, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        DataResult it = (DataResult) this.input;
		ViewFinder.throwOnFailure(obj);
        if (it instanceof DataResult.Success) {
			String url = (String) ((DataResult.Success) it).getValue();
			WebView webView = this.activity.getBinding().webChatBox;
			// JavaScript and the client are set before loadUrl so that they apply to this load.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new LiveWebViewClient(2));
			webView.loadUrl(url);
			// The chat is made visible only after the load has been started.
			this.activity.setChatVisible(true);
        } else {
            // Null or any other result type throws instead of being ignored.
            if (!(it instanceof DataResult.Error)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            // A null message is joined as the text "null", giving "load web chat failed: null".
            ToastHelper.show(this.activity, "load web chat failed: " + ((DataResult.Error) it).getMessage());
        }
		return Unit.INSTANCE;
    }
}
