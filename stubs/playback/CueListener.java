// Stand-in for the ExoPlayer copy's player listener under another compiled package (an SDK internal no registry
// serves): the cues app.dispatch3.TabsCallback tells it of.
package playback;

import java.util.List;

public interface CueListener {
    void onCues(List cues);
}
