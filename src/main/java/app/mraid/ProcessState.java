/*
 * Two states a process can be in: Idle or Processing.
 */
package app.mraid;

public enum ProcessState {
    Idle,
    Processing
}
