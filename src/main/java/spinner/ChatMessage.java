/*
 * Declares a single no-argument onDismiss callback for implementers.
 */
package spinner;

public interface ChatMessage {
    void onDismiss();
}
