/*
 * Resolves a Google account into a UserModel and sends it on a callbackFlow channel, in one of two
 * ways. fetchGoogleUserInfo calls the OAuth2 userinfo endpoint with an access token.
 * verifyGoogleUser checks an ID token against the app's client ID. Both store the user as the
 * repository's streamerUser before sending Success, and both turn failures into an Error that is
 * recorded to Crashlytics.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import com.google.api.client.googleapis.auth.oauth2.GoogleIdTokenVerifier
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config.AppConstants
import kotlinx.coroutines.channels.ProducerScope
import org.json.JSONObject
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder

internal suspend fun fetchGoogleUserInfo(
    callback: ProducerScope<DataResult<UserModel>>,
    repository: YouTubeAuthRepository,
    token: String,
) {
    try {
        // The access token is sent as the access_token query parameter of the userinfo URL.
        val request = HttpRequestBuilder(GoogleEndpoints.signIn("https://www.googleapis.com/oauth2/v3/userinfo?access_token=$token"))
        val httpClient = HttpClient2(request)
        val response = httpClient.execute()
        val error = response.error
        if (response.isSuccess) {
            // A successful response is cast straight to JSONObject, so any other data type throws
            // and is caught as an Error.
            val json = response.data as JSONObject
            // The account signed in through the browser (AppAuth): its calls take the saved sign-in state's token, not a
            // device account's (isPersonal false).
            // getString throws if a key is absent, so a profile lacking email, name or picture
            // ends as an Error, not a partial user.
            val userMail = json.getString("email")
            val userName = json.getString("name")
            val userPhoto = json.getString("picture")
            val user =
                UserModel(SERVER_TYPE = "YOUTUBE_SERVER", USERNAME = userName, USER_PHOTO = userPhoto, USER_MAIL = userMail, IS_PERSONAL = false)
            // The user is stored before the send, so a collector that reads saveAccountManager on
            // Success already sees the new user.
            repository.saveAccountManager.streamerUser = user
            callback.trySend(DataResult.Success(user))
        } else {
            FirebaseCrashlytics.getInstance().recordException(error)
            callback.trySend(DataResult.Error(error.message, error))
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        callback.trySend(DataResult.Error(e.message))
    }
}

internal suspend fun verifyGoogleUser(
    callback: ProducerScope<DataResult<UserModel>>,
    repository: YouTubeAuthRepository,
    token: String,
) {
    val httpTransport = NetHttpTransport()
    val jsonFactory = GsonFactory()

    // The audience setting accepts only ID tokens issued for AppConstants.GOOGLE_CLIENT_ID.
    val verifier = GoogleIdTokenVerifier.Builder(httpTransport, jsonFactory)
        .setAudience(listOf(AppConstants.GOOGLE_CLIENT_ID))
        .build()

    try {
        // verify returns null for a token that fails its checks, and reading payload then throws,
        // so the catch turns a rejected token into an Error.
        val idToken = verifier.verify(token)
        idToken.payload.let {
            // Use or store profile information
            val userId: String = it.subject
            println("User ID: $userId")
            val email: String = it.email
            // name and picture are read as nullable strings, unlike email, which is typed as
            // non-null.
            val name = it["name"] as String?
            val picture = it["picture"] as String?
            val user = UserModel(
                SERVER_TYPE = "YOUTUBE_SERVER",
                USERNAME = name,
                USER_PHOTO = picture,
                USER_MAIL = email
            )
            repository.saveAccountManager.streamerUser = user
            callback.trySend(DataResult.Success(user))
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        callback.trySend(DataResult.Error(e.message))
    }
}
