// Stand-in for the broadcast SDK's runnables that R8 merged under this name: kind 1 is the MP4 file source's video
// track thread (app.media.mp4.Mp4SourceLoader starts it on stop); the engine that would take the track's samples
// sends nothing here, so it reads nothing and ends at once.
package app.bubble.overlay;

public final class ContextHolder implements Runnable {
    public final Object owner;
    public final int kind;

    public ContextHolder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
