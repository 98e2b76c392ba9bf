package app.layout

/** RemoteComponentStore.applyVersion's answer to a version of zero or less: the remote components were cleared. */
data object LiveStateHolder : Placeable
