/*
 * Coroutine lambda that handles the result of loading a Twitch stream key for
 * TwitchAudioLiveActivity. On Success it stores the key and hands it to the chat view model. When
 * a key is present, it also starts the live stream against the ingest URI from PlatformServers. On
 * Error it shows the message as a toast and restores the start-live button.
 */
package app.live.audio;

import com.dalnetix.lily.live.PlatformServers;
import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class TwitchChannelLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final TwitchAudioLiveActivity activity;

    public TwitchChannelLoader(TwitchAudioLiveActivity audioLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = audioLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TwitchChannelLoader truePatcher = new TwitchChannelLoader(activity, continuation);
        truePatcher.L$0 = obj;
        return truePatcher;
    }

    @Override
    public final Object invoke(Object dataResult, Object continuation) {
        return ((TwitchChannelLoader) create((DataResult) dataResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.L$0;
        ViewFinder.throwOnFailure(obj);
        TwitchAudioLiveActivity audioLiveActivity = activity;
        if (dataResult instanceof DataResult.Success) {
            audioLiveActivity.setStreamData((String) ((DataResult.Success) dataResult).getValue());
            // The key is read back through getStreamData after it is set, so the chat view model
            // gets the stored value.
            audioLiveActivity.chatViewModel().setStreamKey(audioLiveActivity.getStreamData());
            String streamKey = audioLiveActivity.getStreamData();
            if (streamKey != null) {
                // Connects to the Twitch ingest (the setting; Twitch's host under the "app" path on
                // port 443 over rtmps).
                java.net.URI ingest = java.net.URI.create(PlatformServers.getTwitchIngest());
                boolean tls = "rtmps".equals(ingest.getScheme());
                audioLiveActivity.startLive(ingest.getHost(), streamKey, ingest.getPath().substring(1), ingest.getPort() < 0 ? (tls ? 443 : 1935) : ingest.getPort(), tls);
            }
        } else {
            // Only Success and Error are handled; any other result throws
            // NoWhenBranchMatchedException.
            if (!(dataResult instanceof DataResult.Error)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            String message = ((DataResult.Error) dataResult).getMessage();
            ToastHelper.show(audioLiveActivity, message == null ? "" : message);
            audioLiveActivity.showGoLiveButton(R.string.start_live);
        }
        return Unit.INSTANCE;
    }
}
