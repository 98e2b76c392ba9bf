/*
 * Fetches an account's id, name, picture and access token for the path /accountId and turns the
 * reply into a DataResult<UserModel>. Control runs from the login check, through building the
 * request with k_2.p and setting the fields bundle as its d, to calling c(). The response's d
 * decides the error branch and its e is the payload. The payload is parsed with Gson into a
 * FacebookAccountModel, mapped to a UserModel and stored on the repository before Success is
 * returned.
 */
package app.live.stream

import android.os.Bundle
import app.logging.SimpleNotificationFactory
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookAccountModel
import com.dalnetix.lily.live.model.UserModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Suspend function: fetch account details from Facebook graph API.
 * Returns DataResult<UserModel>.
 */
suspend fun FacebookAccountFetch(
    repository: FacebookRepository,
    accountId: String
): DataResult<UserModel> {
    // Returning here means an unlogged repository never reaches c() or setFacebookUser.
    if (!repository.isLoggedIn()) return DataResult.Error("non-logged")

    val path = "/${accountId}"

    val graphRequest = io.sentry.hints.k_2.p(
        io.bidmachine.g2_2.w(),
        path,
        null
    )

    val parameters = Bundle()
    parameters.putString("fields", "id,name,picture,access_token")

    graphRequest.d = parameters

    val response = graphRequest.c()

    // A non-null d ends the function with Error. Its message falls back to an empty string when
    // c() yields null, and j, if present, is logged, recorded to Crashlytics and passed on as the
    // cause.
    response.d?.let { error ->
        var errorMessage = error.c() ?: ""
        error.j?.let { throwable ->
            SimpleNotificationFactory.getInstance().logDebugToAll(throwable.toString())
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
        return DataResult.Error(errorMessage, error.j)
    }

    val data = response.e
        ?: return DataResult.Error("null data")

    // Parse exceptions are logged and become null. A throwing parse and a Gson null result
    // therefore share the same "null data" error.
    val facebookAccountModel = try {
        val gson = Gson()
        val json = data.toString()
        val type = object : TypeToken<FacebookAccountModel>() {}.type
        gson.fromJson<FacebookAccountModel>(json, type)
    } catch (e: Exception) {
        SimpleNotificationFactory.getInstance().logDebugToAll(e.toString())
        null
    } ?: return DataResult.Error("null data")

    val result = facebookAccountModel.mapToUserModel()
    // The user is stored only on this success path, so every error return leaves the stored user
    // untouched.
    repository.setFacebookUser(result)
    return DataResult.Success(result)
}
