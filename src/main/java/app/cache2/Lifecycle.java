/*
 * Lets a caller ask whether an object is active, and shut it down.
 */
package app.cache2;

public interface Lifecycle {
    boolean isActive();
    void shutdown();
}
