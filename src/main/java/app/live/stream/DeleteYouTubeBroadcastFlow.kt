/*
 * Deletes a YouTube live broadcast by id through the YouTube Data API. It emits Success(true) once
 * the delete call returns. Any exception is recorded in Crashlytics and emitted as an Error
 * instead.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.YouTube
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DeleteYouTubeBroadcastFlow(
    private val youTube: YouTube,
    private val broadcastId: String
) {
    operator fun invoke(): Flow<DataResult<Boolean>> = flow {
        try{
            youTube.liveBroadcasts()
                .delete(broadcastId)
                .execute()
        }catch (e: Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message,e))
            return@flow
        }
        // This sits outside the try, so an exception raised downstream while emitting is not
        // caught here and reported as an Error.
        emit(DataResult.Success(true))
    }
}
