// Stand-in for an ad SDK's countdown listener, whose own class no registry serves: told once the countdown ends.
package app.progress;

public interface ProgressListener {
    void onComplete();
}
