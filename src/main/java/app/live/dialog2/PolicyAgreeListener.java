/*
 * Callback that runs after the user agrees to the live policy and the policy dialog has been
 * dismissed.
 */
package app.live.dialog2;

public interface PolicyAgreeListener {
    void onPolicyAgreed();
}
