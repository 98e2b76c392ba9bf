package liveevents

/** Posted on the app's event bus when a live's viewer count was fetched: the count as text. */
data class ViewerCountChanged(val count: String)
