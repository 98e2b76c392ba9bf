// Stand-in for a media3 MediaItem part under a project name (the transformer's copy, not served): a clipping range builder (end
// Long.MIN_VALUE: to the end).
package media;

public final class ClipRangeBuilder {
    public long start;
    public long end = Long.MIN_VALUE;
    public boolean relativeToDefaultPosition;

    public ClipRangeBuilder setEnd(long end) {
        if (end != Long.MIN_VALUE && end < 0) {
            throw new IllegalArgumentException("end < 0");
        }
        this.end = end;
        return this;
    }
}
