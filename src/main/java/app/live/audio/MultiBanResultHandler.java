/*
 * Reports the outcome of banning a chat user in MultiAudioLiveActivity with a toast. create stores
 * the DataResult passed as its first argument in result, and invokeSuspend reads it once. On
 * Success the toast shows the user name from the LiveChatModel given at construction, followed by
 * the banned_message string. On Error it shows the error's message, or the fixed text "ban user
 * failed" when that message is null.
 */
package app.live.audio;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.LiveChatModel;

import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class MultiBanResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create. A handler built directly through the constructor has a null result,
     * which matches neither branch below.
     */
    public Object result;
    public final MultiAudioLiveActivity activity;
    public final LiveChatModel chatModel;

    public MultiBanResultHandler(MultiAudioLiveActivity multiAudioLiveActivity, LiveChatModel liveChatModel, Continuation continuation) {
        super(2, continuation);
        this.activity = multiAudioLiveActivity;
        this.chatModel = liveChatModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MultiBanResultHandler multiBanResultHandler = new MultiBanResultHandler(this.activity, this.chatModel, continuation);
        multiBanResultHandler.result = obj;
        return multiBanResultHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MultiBanResultHandler) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.result;
        ViewFinder.throwOnFailure(obj);
        boolean z = dataResult instanceof DataResult.Success;
        MultiAudioLiveActivity multiAudioLiveActivity = this.activity;
        if (z) {
            // The name comes from chatModel, not from the Success value, so the toast names the
            // user the ban was requested for; for user42 it reads "user42 " followed by the
            // banned_message text.
            ToastHelper.show(multiAudioLiveActivity, this.chatModel.getUserName() + " " + multiAudioLiveActivity.getString(R.string.banned_message));
        } else {
            // Only Success and Error are handled; any other DataResult throws NoWhenBranchMatchedException.
            if (!(dataResult instanceof DataResult.Error)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            String message = ((DataResult.Error) dataResult).getMessage();
            // Here a null message falls back to a fixed English text rather than an empty string,
            // so the toast is never blank.
            if (message == null) {
                message = "ban user failed";
            }
            ToastHelper.show(multiAudioLiveActivity, message);
        }
        return Unit.INSTANCE;
    }
}
