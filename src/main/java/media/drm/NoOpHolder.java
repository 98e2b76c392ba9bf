/*
 * Provides one shared instance whose reset method does nothing.
 */
package media.drm;

public final class NoOpHolder {
    public static final NoOpHolder shared = new NoOpHolder();

    public final void reset() {}
}
