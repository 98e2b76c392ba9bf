package app.layout

/** Outcome of syncing the remote component catalogue ([Switched]: a new version was taken). */
interface SyncResult
