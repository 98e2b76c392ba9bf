/*
 * Handles the result of fetching a chat id for the live activity. On success, the id is stored on
 * the activity and in the view model, and the activity is told chat is ready. On any other result,
 * the go-live button text is reset to start_live.
 */
package app.live.ui2;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class TwitchChatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public /* synthetic */ Object L$0;
    public final /* synthetic */ TwitchCameraLiveActivity activity;

    public TwitchChatCoroutine(TwitchCameraLiveActivity twitchCameraLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = twitchCameraLiveActivity;
    }

    @org.jetbrains.annotations.NotNull
    public final Continuation create(@org.jetbrains.annotations.Nullable Object obj, @org.jetbrains.annotations.NotNull Continuation continuation) {
        TwitchChatCoroutine chatCoroutine = new TwitchChatCoroutine(activity, continuation);
        chatCoroutine.L$0 = obj;
        return chatCoroutine;
    }

    @org.jetbrains.annotations.Nullable
    public final Object invoke(Object obj, Object obj2) {
        return ((TwitchChatCoroutine) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object obj) {
        // The result comes from L$0, which create fills; the argument to invokeSuspend is only the
        // resume value.
        DataResult dataResult = (DataResult) L$0;
        ViewFinder.throwOnFailure(obj);
        if (dataResult instanceof DataResult.Success) {
            // The success value is cast to String, so a value of another type fails here before
            // anything is stored.
            activity.chatId = (String) ((DataResult.Success) dataResult).getValue();
            activity.getViewModel().setChatId(activity.chatId);
            TwitchCameraLiveActivity.onChatReady(activity);
        } else {
            activity.setGoLiveButtonText(R.string.start_live);
        }
        return Unit.INSTANCE;
    }
}
