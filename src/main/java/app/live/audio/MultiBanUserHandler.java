/*
 * Shows a toast in MultiAudioLiveActivity for the result of a YouTube live chat ban. create keeps
 * the DataResult in result, and invokeSuspend handles it once. A Success must hold a LiveChatBan,
 * whose snippet supplies the banned user's display name, placed before the banned_message string.
 * An Error shows its message, or an empty toast when that message is null.
 */
package app.live.audio;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.google.api.services.youtube.model.LiveChatBan;

import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class MultiBanUserHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled by create from invoke's first argument; invoke casts that argument to DataResult, so
     * any other type throws ClassCastException before the body runs.
     */
    public Object result;
    public final MultiAudioLiveActivity activity;

    public MultiBanUserHandler(MultiAudioLiveActivity multiAudioLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = multiAudioLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MultiBanUserHandler multiBanUserHandler = new MultiBanUserHandler(this.activity, continuation);
        multiBanUserHandler.result = obj;
        return multiBanUserHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MultiBanUserHandler) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result must be Success or Error; any other subtype throws NoWhenBranchMatchedException.
        DataResult dataResult = (DataResult) this.result;
        ViewFinder.throwOnFailure(obj);
        boolean z = dataResult instanceof DataResult.Success;
        MultiAudioLiveActivity multiAudioLiveActivity = this.activity;
        if (z) {
            // The Success value must be a LiveChatBan carrying a snippet and banned user details;
            // the display name comes from the API response, not from local chat data.
            ToastHelper.show(multiAudioLiveActivity, ((LiveChatBan) ((DataResult.Success) dataResult).getValue()).getSnippet().getBannedUserDetails().getDisplayName() + " " + multiAudioLiveActivity.getString(R.string.banned_message));
        } else {
            if (!(dataResult instanceof DataResult.Error)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            String message = ((DataResult.Error) dataResult).getMessage();
            if (message == null) {
                // A null message becomes the empty string, so the toast is still shown but has no
                // text.
                message = "";
            }
            ToastHelper.show(multiAudioLiveActivity, message);
        }
        return Unit.INSTANCE;
    }
}
