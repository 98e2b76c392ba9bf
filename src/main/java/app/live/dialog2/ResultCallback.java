/*
 * Declares a single no-argument completion callback that returns nothing.
 */
package app.live.dialog2;

public interface ResultCallback {
    void onComplete();
}
