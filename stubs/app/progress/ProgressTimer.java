// Stand-in for an ad SDK's countdown clock, whose own class no registry serves: the time counted so far (ms), its
// length and last tick, which app.melvibex.ProgressVisibilityRunnable advances.
package app.progress;

public class ProgressTimer {
    public boolean running;
    public long lastTick;
    public long elapsed;
    public long duration;
}
