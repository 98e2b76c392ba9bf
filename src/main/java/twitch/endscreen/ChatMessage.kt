package twitch.endscreen

import app.live.stream.IdListLambda
import app.live.stream.TwitchApiClient
import app.live.stream.TwitchApiClient.Companion.mapResult
import app.live.stream.TwitchAuthManager
import app.twitch.TwitchClip
import app.twitch.TwitchParser
import app.twitch.TwitchVod
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Where the Twitch end card's sync ([segmentSyncFlow]) asks for the live's clips and VODs: Helix over the signed-in
 * channel's [twitch] session, off the main thread.
 */
class ChatMessage(private val twitch: TwitchAuthManager) {
    /** The clips of [ids] that Twitch lists (one Helix `clips` call for the first 100, as IdListLambda adds them). */
    internal suspend fun fetchClips(ids: List<String>): DataResult<List<TwitchClip>> = withContext(Dispatchers.IO) {
        twitch.apiClient.sendRequest("clips") { IdListLambda(ArrayList(ids), 0)(this) }.mapResult { TwitchParser.parsePage(it).items }
    }

    /** The channel's latest VODs. */
    @Suppress("UNCHECKED_CAST")
    internal suspend fun fetchVods(): DataResult<List<TwitchVod>> = withContext(Dispatchers.IO) {
        twitch.fetchVods(20, null) as DataResult<List<TwitchVod>>
    }
}
