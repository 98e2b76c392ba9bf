// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// reads after its result (kind 26): the sheet controller, the pending step and whether the state is blocked; and
// app.live.ui2.ProBadgeBuilder's pro badge: the screen it adds the badge to (target) and launch(), which opens the Pro
// paywall (VipComposeActivity) from that screen; app.ads.tasks.MultiActionListener's kind 4 reads the screen as its
// activity and opens the paywall through its result launcher, whose result runs the pending step.
package launcher;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.dalnetix.lily.live.activities.VipComposeActivity;

public class ComposeLauncher {
    public Object target;
    public Object sheetController;
    public Object pendingAction;
    public ActivityResultLauncher<Intent> launcher;
    private final State state = new State();

    public void launch() {
        Activity activity = (Activity) target;
        activity.startActivity(new Intent(activity, VipComposeActivity.class));
    }

    public Object getActivity() {
        return target;
    }

    public void resetState() {
        state.blocked = false;
    }

    public State state() {
        return state;
    }

    public static class State {
        boolean blocked;

        public boolean isBlocked() {
            return blocked;
        }
    }
}
