package app.layout;

/** Items that expose a timestamp. */
public interface Timestamped {

    /**
     * Units are not fixed by this interface.
     */
    public long timestamp();
}
