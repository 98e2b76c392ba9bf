// Stand-in for a video frame processor's task queue (video.VideoProcessor), written nowhere: runs each submitted
// task at once.
package video;

public class VideoProcessor {
    public void submit(Runnable task) {
        task.run();
    }
}
