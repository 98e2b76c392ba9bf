// Stand-in for a media analytics recorder (an SDK internal no registry serves) that app.dispatch3.TabsCallback hands
// the cues to.
package common;

import java.util.List;

public interface CueSink {
    void onCues(List cues);
}
