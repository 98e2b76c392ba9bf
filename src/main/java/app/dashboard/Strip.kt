package app.dashboard

/**
 * Holds a scene kind, an action and a millisecond value.
 */
internal data class Strip(val kind: SceneState, val action: ActionType, val ms: Long)
