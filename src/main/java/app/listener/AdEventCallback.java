/*
 * Declares three hooks for implementers: start, stop and a float volume change.
 */
package app.listener;

public interface AdEventCallback {
    void onStart();
    void onStop();
    void setVolume(float volume);
}
