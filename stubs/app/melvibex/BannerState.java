// Stand-in for the MelviBex ad SDK's banner (an SDK piece that can't be had), as app.melvibex.PhaseStep,
// PhaseRunnable and MultiCallback read it (app.melvibex.AdController names the same class): its phases (the ad
// controllers it shows in turn) with the current and previous one, the animator that shows and hides them, the
// session it reports to, its viewability tracker, its host and its log handler. No ad loads here.
package app.melvibex;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class BannerState {
    public app.ads.callbacks.MultiRoleHandler handler;
    public Object host;
    public MelviBexController currentPhase;
    public MelviBexController previousPhase;
    public final List<MelviBexController> phases = new ArrayList<>();
    public final Animator animator = new Animator();
    public final SessionHolder sessionHolder = new SessionHolder();
    public final ViewabilityTracker viewabilityTracker = new ViewabilityTracker();

    public void remove(MelviBexController controller) {
        phases.remove(controller);
    }

    public void destroy(MelviBexController controller) {
        controller.release();
    }

    /** Runs an appear or disappear animation; nothing is drawn here, so it ends at once. */
    public static final class Animator {
        public void animate(Object view, ui.action.AnimationType type, Runnable endAction) {
            endAction.run();
        }
    }

    public static final class SessionHolder {
        public final AtomicReference<ad.view.AdController> sessionRef = new AtomicReference<>();
    }

    /** g: whether the first show was reported; a reports an event, h the ad going out of view. */
    public static final class ViewabilityTracker {
        public final Object g = new AtomicBoolean(false);

        public void a(tracking.ViewabilityEvent event) {
        }

        public void h() {
        }
    }
}
