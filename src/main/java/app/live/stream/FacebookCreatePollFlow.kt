/*
 * Builds a poll request from a CreatePollModel's question and options, posts it with the Graph SDK
 * to the polls edge under pageId, and emits exactly one DataResult: Success with the new poll id,
 * or Error. The request runs with executeAndWait, so it blocks inside the coroutine that collects
 * the flow.
 */
package app.live.stream

import com.dalnetix.lily.live.model.CreatePollModel
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FbCreatePollRequestModel
import com.facebook.GraphRequest
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import logging.Logger

/**
 * Creates a poll on the given live video through the Graph API and reports the new poll id, or the
 * error, as a single emission.
 */
class FacebookCreatePollFlow constructor(
    private val m: CreatePollModel,
    private val repository: FacebookLiveApi,
    private val pageId: String
) {
    operator fun invoke(): Flow<DataResult<*>> = flow {
        try {
            val p = FbCreatePollRequestModel(m.question, m.option)

            val req = GraphRequest.newPostRequest(
                repository.getAccessToken(),
                "/$pageId/polls",
                JSONObject(Gson().toJson(p)),
                null
            )
            Logger.debug(Gson().toJson(p))

            val resp = req.executeAndWait()

            if (resp.error == null) {
                val json = resp.jsonObject
                // If the body or its id field is missing, this line throws, and the catch below
                // turns that into an Error.
                val pollId = json?.getString("id")!!
                emit(DataResult.Success(pollId))
            } else {
                emit(DataResult.Error(resp.error?.errorMessage, resp.error?.exception))
            }

        } catch (e: Exception) {
            emit(DataResult.Error(e.message, e))
        }

    }
}
