// Stand-in for an ad SDK's ad view controller, whose own class no registry serves: the listener ad.view.AdErrorTask
// tells of a failed load or show; no ad is loaded or shown here.
package ad.view;

import ui.action.AdError2;

public class AdController {
    public Listener listener;

    public interface Listener {
        void onAdLoadFailed(AdController controller, AdError2 error);

        void onAdShowFailed(AdController controller, AdError2 error);
    }
}
