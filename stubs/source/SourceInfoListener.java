// Stand-in for the ExoPlayer copy's source-info callback (an SDK internal no registry serves) that
// app.dispatch3.TimelineChangeListener implements.
package source;

import player.Timeline;

public interface SourceInfoListener {
    void onSourceInfoRefreshed(MediaSource source, Timeline timeline);
}
