package app.layout;

/**
 * Elements that expose an index.
 */
public interface Layer {
    /**
     * What the index counts is not fixed by this interface.
     */
    int getIndex();
}
