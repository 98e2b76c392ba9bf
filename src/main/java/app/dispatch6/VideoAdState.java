/*
 * Five video ad states, from PREPARE to INITIAL, in declared order.
 */
package app.dispatch6;

public enum VideoAdState {
    PREPARE,
    PLAY,
    PAUSE,
    RESUME,
    INITIAL;
}
