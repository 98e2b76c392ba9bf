/*
 * Coroutine lambda that applies one kind of live-session update to a MultiAudioLiveActivity,
 * chosen by mode. create makes a copy with the same mode and stores the emitted value in L$0.
 * invoke casts that value for the mode and runs invokeSuspend on the copy. Mode 0 appends a batch
 * of chat items and may auto-scroll. Mode 1 writes per-platform and total viewer counts into the
 * host header. Any other mode passes one LiveChatModel to addChatMessage.
 */
package app.live.audio;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity;
import com.dalnetix.lily.live.model.LiveChatModel;
import com.dalnetix.lily.live.model.ViewCountMultiData;

import app.binding.ProfileHeaderBinding2;
import app.coroutines.ViewFinder;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class MultiLiveUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Value emitted to this step; create sets it and invokeSuspend casts it back according to
     * mode.
     */
    public Object L$0;
    public final MultiAudioLiveActivity activity;
    /**
     * Selects the branch in create, invoke and invokeSuspend.
     */
    public final int mode;

    public MultiLiveUpdater(MultiAudioLiveActivity audioLiveActivity, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.activity = audioLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MultiLiveUpdater updater;
        // The copy keeps this mode. Any mode other than 0, 1 or 2 becomes 3, which runs the same
        // chat-message branch as 2.
        switch (this.mode) {
            case 0:
                updater = new MultiLiveUpdater(this.activity, continuation, 0);
                break;
            case 1:
                updater = new MultiLiveUpdater(this.activity, continuation, 1);
                break;
            case 2:
                updater = new MultiLiveUpdater(this.activity, continuation, 2);
                break;
            default:
                updater = new MultiLiveUpdater(this.activity, continuation, 3);
                break;
        }
        updater.L$0 = obj;
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        MultiLiveUpdater updater;
        switch (this.mode) {
            case 0:
                updater = (MultiLiveUpdater) create((List) obj, (Continuation) continuation);
                break;
            case 1:
                updater = (MultiLiveUpdater) create((ViewCountMultiData) obj, (Continuation) continuation);
                break;
            case 2:
                updater = (MultiLiveUpdater) create((LiveChatModel) obj, (Continuation) continuation);
                break;
            default:
                updater = (MultiLiveUpdater) create((LiveChatModel) obj, (Continuation) continuation);
                break;
        }
        return updater.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        LiveChatModel liveChatModel;
        List list;
        switch (this.mode) {
            case 0:
                list = (List) this.L$0;
                ViewFinder.throwOnFailure(obj);
                // An empty batch changes nothing and does not scroll.
                if (!list.isEmpty()) {
                    // The adapter may be absent; the scroll check below still runs then.
                    if (this.activity.getChatAdapter() != null) {
                        this.activity.getChatAdapter().addNewItems(list);
                    }

                    // Auto-scroll happens only when the user has not paused it and more than 5000
                    // ms have passed since lastMessageTime. For example, a lastMessageTime 7000 ms
                    // ago scrolls and one 3000 ms ago does not.
                    if (!this.activity.autoScrollPaused && System.currentTimeMillis() - this.activity.lastMessageTime > 5000L) {
                        RecyclerView recyclerView = this.activity.binding.chatBox;
                        AudioChatAdapter chatAdapter = this.activity.getChatAdapter();
                        // Targets the item count minus one, the index of the newest item.
                        recyclerView.smoothScrollToPosition((chatAdapter != null ? chatAdapter.getItemCount() : 0) - 1);
                    }
                }
                return Unit.INSTANCE;

            case 1:
                ViewCountMultiData viewCountMultiData = (ViewCountMultiData) this.L$0;
                ViewFinder.throwOnFailure(obj);
                ProfileHeaderBinding2 profileHeader = this.activity.binding.hostInfo;

                // Running total across platforms. A count of -1 marks a platform with no value:
                // its label keeps its old text and it adds nothing to the total. Example: YouTube
                // 12, Facebook -1 and Twitch 5 set two labels and a total of 17.
                int youTubeViewCount = 0;
                if (viewCountMultiData.getYouTubeViewCount() != -1) {
                    youTubeViewCount = viewCountMultiData.getYouTubeViewCount();
                    profileHeader.txtViewerYouTube.setText(String.valueOf(viewCountMultiData.getYouTubeViewCount()));
                }
                if (viewCountMultiData.getFacebookViewCount() != -1) {
                    youTubeViewCount += viewCountMultiData.getFacebookViewCount();
                    profileHeader.txtViewerFacebook.setText(String.valueOf(viewCountMultiData.getFacebookViewCount()));
                }
                if (viewCountMultiData.getTwitchViewCount() != -1) {
                    youTubeViewCount += viewCountMultiData.getTwitchViewCount();
                    profileHeader.txtViewerTwitch.setText(String.valueOf(viewCountMultiData.getTwitchViewCount()));
                }
                ((AppCompatTextView) profileHeader.tvViewCount).setText(String.valueOf(youTubeViewCount));
                return Unit.INSTANCE;

            case 2:
                liveChatModel = (LiveChatModel) this.L$0;
                ViewFinder.throwOnFailure(obj);
                this.activity.addChatMessage(liveChatModel);
                return Unit.INSTANCE;

            // Same as mode 2: the single message goes to addChatMessage.
            default:
                liveChatModel = (LiveChatModel) this.L$0;
                ViewFinder.throwOnFailure(obj);
                this.activity.addChatMessage(liveChatModel);
                return Unit.INSTANCE;
        }
    }
}
