/*
 * Coroutine body that reports the outcome of a ban request on the Twitch live screen as a toast.
 * create copies the activity and chat model into a fresh instance that holds the incoming
 * DataResult. invoke runs that instance's invokeSuspend at once, which picks the message by
 * whether the result is a Success or an Error.
 */
package app.live.ui2;

import android.content.Context;

import app.graphics.blend.ToastHelper;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.LiveChatModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BanUserHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the DataResult given to create, read once by invokeSuspend; it is cast without a
     * check, so a value of another type fails with ClassCastException.
     */
    public Object result;
    public final TwitchCameraLiveActivity activity;
    public final LiveChatModel model;

    public BanUserHandler(TwitchCameraLiveActivity twitchCameraLiveActivity, LiveChatModel liveChatModel, Continuation continuation) {
        super(2, continuation);
        this.activity = twitchCameraLiveActivity;
        this.model = liveChatModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BanUserHandler banUserHandler = new BanUserHandler(this.activity, this.model, continuation);
        banUserHandler.result = obj;
        return banUserHandler;
    }

    @Override
    public final Object invoke(Object dataResult, Object continuation) {
        return ((BanUserHandler) create(dataResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult result = (DataResult) this.result;
        // Rethrows if the resume value carries a failure, before any toast is shown.
        ResultKt.throwOnFailure(obj);
        Context context = this.activity;
        if (result instanceof DataResult.Success) {
            // The toast joins the user name and the localized text with one space; a name of "bob"
            // gives "bob " followed by the string resource.
            ToastHelper.show(context, this.model.getUserName() + " " + context.getString(R.string.banned_message));
        } else if (result instanceof DataResult.Error) {
            String message = ((DataResult.Error) result).getMessage();
            // An Error with no message still shows a toast, using the fixed English fallback.
            if (message == null) {
                message = "ban user failed";
            }
            ToastHelper.show(context, message);
        } else {
            // Reached for a null result or any DataResult subtype other than Success and Error,
            // and ends the coroutine with this exception.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
