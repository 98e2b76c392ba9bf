// Stand-in for a media3 MediaItem part under a project name (the transformer's copy, not served): a clipping range
// (start and end in microseconds); buildUpon copies it into a builder.
package media;

public final class ClipRange {
    public final long start;
    public final long end;
    public final boolean relativeToDefaultPosition;

    public ClipRange(ClipRangeBuilder builder) {
        this.start = builder.start;
        this.end = builder.end;
        this.relativeToDefaultPosition = builder.relativeToDefaultPosition;
    }

    public ClipRangeBuilder buildUpon() {
        ClipRangeBuilder builder = new ClipRangeBuilder();
        builder.start = start;
        builder.setEnd(end);
        builder.relativeToDefaultPosition = relativeToDefaultPosition;
        return builder;
    }
}
