package app.layout

/** Failure state carrying its [reason]. */
public data class Failed(val reason: String) : Placeable
