/*
 * Receiver for an integer result code and, separately, a status string.
 */
package app.live.dialog2;

public interface ResultCallback2 {
    void onResultCode(int i);

    void onStatus(String str);
}
