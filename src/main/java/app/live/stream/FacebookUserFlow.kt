/*
 * Fetches the signed-in Facebook user's id, name and picture with a blocking Graph API call and
 * emits it into a flow as one DataResult. emitFacebookUser checks the login and runs the request.
 * It parses the JSON with Gson into FacebookAccountModel and maps it to a UserModel, which it may
 * also store on the repository. FacebookUserFlow wraps the call as a flow block.
 */
package app.live.stream

import android.os.Bundle
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookAccountModel
import com.dalnetix.lily.live.model.UserModel
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataResult<UserModel>>.emitFacebookUser(
    repository: FacebookLiveApi,
    persistToken: Boolean,
) {
    // When the user is not logged in, an Error is emitted and no network call is made.
    if (!repository.isLoggedIn) {
        emit(DataResult.Error("non-logged"))
    } else {
        // The request uses the SDK's current access token, not a token taken from the repository.
        GraphRequest(
            AccessToken.getCurrentAccessToken(),
            "me",
            null,
            null,
            callback = GraphRequest.Callback { }
        ).apply {
            parameters = Bundle().apply {
                putString(
                    "fields",
                    "id,name,picture"
                )
            }
        }.executeAndWait().apply {
            if (this.error != null) {
                // Only Graph errors that carry an exception are recorded to Crashlytics, but an
                // Error is emitted in every case, with an empty message if the Graph error has
                // none.
                this.error?.exception?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                emit(DataResult.Error(this.error?.errorMessage.orEmpty(), this.error?.exception))
            } else {
                this.jsonObject?.let { json ->
                    val responseData =
                        runCatching {
                            // runCatching turns a parse failure into null, so a malformed body
                            // ends as a "no data" Error and is not thrown.
                            Gson().fromJson<FacebookAccountModel>(
                                json.toString(),
                                object : TypeToken<FacebookAccountModel>() {}.type
                            )
                        }.getOrNull()
                    if (responseData != null) {
                        val userModel = responseData.mapToUserModel()
                        // persistToken decides only whether the user is stored, and Success is
                        // emitted either way.
                        if (persistToken) {
                            repository.setFacebookUser(userModel)
                        }
                        emit(DataResult.Success(userModel))
                    } else {
                        emit(DataResult.Error("no data"))
                    }
                } ?: run {
                    emit(
                        DataResult.Error("no data")
                    )
                }
            }
        }
    }
}

/** The fetch as the block a flow runs (callers build it with the Graph API holder and whether to keep the user). */
class FacebookUserFlow(private val repository: FacebookLiveApi, private val persistToken: Boolean) :
    suspend (FlowCollector<DataResult<UserModel>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<DataResult<UserModel>>) =
        collector.emitFacebookUser(repository, persistToken)
}
