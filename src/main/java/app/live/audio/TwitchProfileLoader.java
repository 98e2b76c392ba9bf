/*
 * Coroutine lambda that applies a profile-loading result to TwitchAudioLiveActivity, with the
 * channel name captured at construction. create carries the activity and channel into a copy that
 * holds the result in L$0, and invoke runs invokeSuspend on that copy.
 */
package app.live.audio;

import java.util.Collections;
import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.UserModel;

import app.coroutines.ViewFinder;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * On success it records the stream key and channel and shows the pre-publish UI; the start button
 * is restored on every result. (The Twitch audio screen collects its view model's stream-key flow into it when it
 * opens with no saved stream.)
 */
public final class TwitchProfileLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final TwitchAudioLiveActivity activity;
    /**
     * Channel name for this load, copied into each instance that create makes.
     */
    public final String channel;

    public TwitchProfileLoader(TwitchAudioLiveActivity audioLiveActivity, String channel, Continuation continuation) {
        super(2, continuation);
        this.activity = audioLiveActivity;
        this.channel = channel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TwitchProfileLoader truePatcher = new TwitchProfileLoader(this.activity, this.channel, continuation);
        truePatcher.L$0 = obj;
        return truePatcher;
    }

    @Override
    public final Object invoke(Object dataResult, Object continuation) {
        return ((TwitchProfileLoader) create((DataResult) dataResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.L$0;
        ViewFinder.throwOnFailure(obj);
        if (dataResult instanceof DataResult.Success) {
            // A Success whose value is not a String leaves the stream data as it was. It still
            // sets the channel and shows the pre-publish UI.
            if (((DataResult.Success) dataResult).getValue() instanceof String) {
                this.activity.setStreamData((String) ((DataResult.Success) dataResult).getValue());
                this.activity.chatViewModel().setStreamKey(this.activity.getStreamData());
            }
            // An empty or whitespace-only channel is stored as null, so abc stays abc and a string
            // of spaces becomes null.
            this.activity.getSceneState().channel = StringsKt.isBlank(this.channel) ? null : this.channel;
            TwitchAudioLiveActivity audioLiveActivity = this.activity;
            UserModel userModel = audioLiveActivity.getCurrentUser();
            // Passes a one-element list holding the user's profile URL, or null in that slot when
            // there is no current user.
            audioLiveActivity.showPrePublishUi(Collections.singletonList(userModel != null ? userModel.getProfileUrl() : null));
        }
        // Results that are not Success come straight here, leaving stream data and channel
        // untouched.
        this.activity.showGoLiveButton(R.string.start_live);
        return Unit.INSTANCE;
    }
}
