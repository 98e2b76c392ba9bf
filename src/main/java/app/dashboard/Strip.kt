/*
 * Immutable record pairing a strip kind and action with an elapsed count.
 */
package app.dashboard

internal data class Strip(val kind: StripKind, val action: ActionType, val elapsed: Long)
