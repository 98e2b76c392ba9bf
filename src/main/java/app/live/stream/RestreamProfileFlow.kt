/*
 * Fetches the signed-in Restream profile from the v2 profile endpoint using the session's auth
 * headers. On success it parses the body with Gson, builds a UserModel and stores it as the
 * session's viewer user before emitting it. A failed response is emitted as an Error carrying the
 * response error. There is no try/catch, so exceptions from the request or parsing reach the
 * collector directly.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.RestreamProfile
import com.dalnetix.lily.live.model.UserModel
import com.google.gson.Gson
import app.restream.LiveStreamRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.streaming.UserModelHolder
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder

class RestreamProfileFlow(
    private val session: LiveStreamRepository
) {
    operator fun invoke(): Flow<DataResult<UserModel>> = flow {
        val httpBuild = HttpRequestBuilder("${session.apiUrl}/v2/user/profile")
        httpBuild.addAllHeaders(session.authHeaders())
        val response = HttpClient2(httpBuild).execute()

        if (response.isSuccess()) {
            val profile = Gson().fromJson(response.data.toString(), RestreamProfile::class.java)
            // A missing email becomes "", and the Restream id is passed as CLIENT_ID.
            val user = UserModel(
                "RESTREAM_SERVER",
                profile.username,
                null,
                profile.email ?: "",
                CLIENT_ID = profile.id
            )
            // The session is updated before emitting, so anything reacting to the Success already
            // sees the new viewer user.
            session.sessionManager.viewerUser = user
            emit(DataResult.Success(user))
        } else {
            val baseError = response.error
            emit(DataResult.Error(baseError.message, baseError))
        }
    }
}
