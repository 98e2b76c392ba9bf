/*
 * Pairs a transition kind with its duration in milliseconds.
 */
package app.layout

data class Motion(val kind: TransitionKind, val ms: Int)
