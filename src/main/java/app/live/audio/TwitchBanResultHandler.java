/*
 * Reports the outcome of banning a user from Twitch audio live chat with a toast on
 * TwitchAudioLiveActivity. create saves the DataResult given as its first argument in result, and
 * invokeSuspend handles it once. Success shows the user name from the LiveChatModel supplied at
 * construction, followed by the banned_message string. Error shows its own message, or "ban user
 * failed" when that message is null.
 */
package app.live.audio;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.LiveChatModel;

import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class TwitchBanResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create. A handler built directly through the constructor has a null result,
     * which matches neither branch below.
     */
    public Object result;
    public final TwitchAudioLiveActivity activity;
    public final LiveChatModel chatModel;

    public TwitchBanResultHandler(TwitchAudioLiveActivity twitchAudioLiveActivity, LiveChatModel liveChatModel, Continuation continuation) {
        super(2, continuation);
        this.activity = twitchAudioLiveActivity;
        this.chatModel = liveChatModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TwitchBanResultHandler twitchBanResultHandler = new TwitchBanResultHandler(this.activity, this.chatModel, continuation);
        twitchBanResultHandler.result = obj;
        return twitchBanResultHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TwitchBanResultHandler) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.result;
        ViewFinder.throwOnFailure(obj);
        boolean z = dataResult instanceof DataResult.Success;
        TwitchAudioLiveActivity twitchAudioLiveActivity = this.activity;
        if (z) {
            // The name shown comes from chatModel, not from the Success value, whose contents are
            // never read; for user42 the toast is "user42 " followed by banned_message.
            ToastHelper.show(twitchAudioLiveActivity, this.chatModel.getUserName() + " " + twitchAudioLiveActivity.getString(R.string.banned_message));
        } else {
            // Only Success and Error are handled; any other DataResult throws NoWhenBranchMatchedException.
            if (!(dataResult instanceof DataResult.Error)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            String message = ((DataResult.Error) dataResult).getMessage();
            // A null error message falls back to the fixed text, so the toast is never empty.
            if (message == null) {
                message = "ban user failed";
            }
            ToastHelper.show(twitchAudioLiveActivity, message);
        }
        return Unit.INSTANCE;
    }
}
