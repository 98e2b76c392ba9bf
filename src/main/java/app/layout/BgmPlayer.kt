package app.layout

/** RemoteComponentStore.applyVersion's answer when the asked version is already in use: nothing was fetched. */
data object BgmPlayer : Placeable
