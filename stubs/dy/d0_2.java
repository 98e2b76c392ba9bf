// Stand-in for a media player library's audio renderer under its compiled name (bundled in an ad SDK, not served): what it
// is built from; with no decoder behind it, it renders nothing.
package dy;

public final class d0_2 implements ay.e_2 {
    public final android.content.Context context;
    public final Object codecSelector;
    public final android.os.Handler handler;
    public final ay.b0_2 listener;
    public final dy.a0_2 sink;

    public d0_2(android.content.Context context, Object codecSelector, android.os.Handler handler, ay.b0_2 listener, dy.a0_2 sink) {
        this.context = context;
        this.codecSelector = codecSelector;
        this.handler = handler;
        this.listener = listener;
        this.sink = sink;
    }

    @Override
    public int getTrackType() {
        return 1;
    }
}
