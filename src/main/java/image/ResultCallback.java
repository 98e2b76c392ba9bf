/*
 * Callback receiving a boxed open flag, which can be null, and a reason string.
 */
package image;

public interface ResultCallback {
    void onResult(Boolean isOpen, String reason);
}
