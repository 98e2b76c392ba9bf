package endlive

/**
 * What the Twitch end-of-live panel shows (ads.EventCollector kind 10; no first-commit file builds the panel): the
 * live's [clips] and its VOD's state.
 */
class ScheduleStateHolder(val clips: List<Any>, val vod: VodState)

sealed interface VodState

/** The VOD is stored at [url]. */
class VodReady(val url: String) : VodState

object VodWaiting : VodState

object VodNotStored : VodState
