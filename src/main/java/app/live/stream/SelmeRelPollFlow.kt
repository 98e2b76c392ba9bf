/*
 * Sends a request to the Twitch Helix polls endpoint for pollId, using the manager's auth headers
 * and the bot user's id, and emits Success(true) or an Error. The request model is flattened into
 * form fields through the Gson factory from ErrorReporter, and HttpClient2 executes the builder.
 * Exceptions are recorded to Crashlytics and emitted as Error.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.SelmeRelPollRequestModel
import app.network2.HttpClient2
import app.util2.RangeFactory
import app.util8.ErrorReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun SelmeRelPollFlow(twitchAuthManager: TwitchAuthManager, pollId: String): Flow<DataResult<Boolean>> = flow {
    try {
        val builder = RangeFactory.create("https://api.twitch.tv/helix/polls")
        builder.addAllHeaders(twitchAuthManager.authHeaders())
        val userModel = twitchAuthManager.saveAccountManager.botUser
        // When botUser is null, the model gets a null id and the request is still sent.
        val requestModel = SelmeRelPollRequestModel(userModel?.id, pollId)
        val model = requestModel
        builder.formData.putAll(ErrorReporter.getGsonFactory().toFieldMap(model))
        val response = HttpClient2(builder).execute()
        val error = response.error
        if (response.isSuccess) {
            emit(DataResult.Success(true))
        } else {
            error!!.cause?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            // The cause is wrapped in a new Exception, so the Error carries a non-null throwable
            // even when error.cause is null.
            emit(DataResult.Error(error.message, Exception(error.cause)))
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        emit(DataResult.Error(e.message, e))
    }
}
