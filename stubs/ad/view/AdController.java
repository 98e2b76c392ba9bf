// Stand-in for an ad SDK's ad view controller, whose own class no registry serves: the listener ad.view.AdErrorTask
// tells of a failed load or show, and the ad events ad.view.AdCallbackTask passes on (none by default); no ad is
// loaded or shown here. Its attached flag and state follow the view that holds it (DetachNotifyingView).
package ad.view;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import ui.action.AdError2;

public class AdController {
    /** The tag its log lines carry; its viewable state, as the viewability callbacks set it (ad.view.CallbackAdapter). */
    public String logTag = "AdController";
    public boolean viewable;
    /** The last viewability action handed on, and its error if it failed (none is acted on here). */
    public viewevents.ActionEvent lastAction;
    public adevents.ViewabilityError lastActionError;

    public void setViewable(boolean viewable) {
        this.viewable = viewable;
    }

    public void onOutOfScreen() {
        viewable = false;
    }

    public void handleAction(viewevents.ActionEvent action, adevents.ViewabilityError error) {
        lastAction = action;
        lastActionError = error;
    }

    public Listener listener;
    public boolean attached;

    /** Its log tag (app.melvibex.PhaseStep logs under it); shownOnce lets its shown callback run once. */
    public String getTag() {
        return logTag;
    }

    public final Once shownOnce = new Once();

    /** A show that could not go on (app.melvibex.PhaseStep kind 3): the listener is told. */
    public void fail(AdError2 error) {
        if (listener != null) {
            listener.onAdShowFailed(this, error);
        }
    }

    public static final class Once {
        private final java.util.concurrent.atomic.AtomicBoolean marked = new java.util.concurrent.atomic.AtomicBoolean();

        public boolean tryMark() {
            return marked.compareAndSet(false, true);
        }
    }
    public final MutableStateFlow<Boolean> attachedState = StateFlowKt.MutableStateFlow(false);

    public void onViewDetached() {
    }

    public interface Listener {
        void onAdLoadFailed(AdController controller, AdError2 error);

        void onAdShowFailed(AdController controller, AdError2 error);

        default void onAdExpired(AdController controller) {
        }

        default void onAdLoaded(AdController controller) {
        }

        default void onAdShown(AdController controller) {
        }

        default void onAdClicked(AdController controller) {
        }

        default void onAdImpression(AdController controller) {
        }

        default void onAdCompleted(AdController controller) {
        }
    }
}
