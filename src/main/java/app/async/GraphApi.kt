package app.async

import android.os.Bundle
import androidx.core.os.bundleOf
import app.live.stream.FacebookLiveApi
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import java.util.concurrent.CancellationException
import logging.AppLog
import org.json.JSONObject

class GraphApi(val facebook: FacebookLiveApi) {

    /**
     * Récupère l'utilisateur courant, ou un utilisateur serveur par défaut
     * s'il n'est pas encore connu.
     */
    fun getCurrentUser(): UserModel? {
        // Logged-out returns null rather than a placeholder user.
        if (!facebook.isLoggedIn) {
            return null
        }
        val user = facebook.saveAccountManager.moderatorUser
        if (user == null) {
            // Known but not yet loaded users get a placeholder with only this server marker.
            val server = "FACEBOOK_SERVER"
            return UserModel(server, null, null, null)
        } else {
            return user
        }
    }

    /** The pages the signed-in user manages (the `me/accounts` edge); empty when signed out or on an error. */
    fun getAccounts(): List<JSONObject> {
        val token = AccessToken.getCurrentAccessToken() ?: return emptyList()
        val data = requestGraph(token, "me/accounts", bundleOf("fields" to "id,name,access_token"))?.optJSONArray("data")
        return with(FacebookParser) { data.toObjectList() }
    }

    /**
     * One page of [user]'s live videos (LIVE) or videos (any other section) after the cursor [until]:
     * the Graph body of that edge with the fields the feed shows.
     */
    fun fetchMedia(section: FacebookSection, user: UserModel, until: String?): DataResult<Any?> =
        if (section == FacebookSection.LIVE) {
            fetchEdge(user, "live_videos",
                "id,status,title,creation_time,permalink_url,video{id,length,source,picture,privacy},reactions.summary(true).limit(0),comments.summary(true).limit(0)",
                until, FacebookParser::liveVideos)
        } else {
            fetchEdge(user, "videos",
                "id,title,description,length,source,picture,permalink_url,created_time,privacy,live_status,published,likes.summary(true).limit(0),comments.summary(true).limit(0)",
                until, FacebookParser::videos)
        }

    companion object {

        @JvmStatic
        fun buildPageToken(user: UserModel): AccessToken? {
            val userToken = AccessToken.getCurrentAccessToken()
            // A missing or expired token is treated as not logged in.
            if (userToken == null || userToken.isExpired) return null

            // Personal accounts use the user token directly; pages need their own non-blank page
            // token.
            if (user.isPersonal()) return userToken
            val pageToken = user.accessToken?.takeIf { it.isNotBlank() } ?: return null
            return AccessToken(
                pageToken, userToken.applicationId, userToken.userId, null, null, null, null, null, null,
                null, "facebook",
            )
        }

        @JvmStatic
        fun requestGraph(token: AccessToken, endpoint: String, params: Bundle): JSONObject? = try {
            val response = GraphRequest(token, endpoint, params, HttpMethod.GET).executeAndWait()
            response.error?.let { AppLog.tree.log(it.errorCode) }
            // Errors are logged and collapse to null, so callers cannot tell an error from an
            // empty body.
            if (response.error == null) response.jsonObject else null
        } catch (e: CancellationException) {
            // Ne jamais avaler l'annulation : elle doit remonter à l'appelant.
            throw e
        } catch (e: Exception) {
            AppLog.tree.log(e.javaClass.simpleName)
            null
        }

        /**
         * Récupère une page d'une arête du Graph (`limit=15`), à partir du curseur
         * `after` s'il est fourni, et transforme la réponse avec `transform`.
         */
        @JvmStatic
        fun fetchEdge(
            user: UserModel,
            endpoint: String,
            fields: String,
            after: String?,
            transform: (JSONObject) -> Any?,
        ): DataResult<Any?> {
            val userToken = buildPageToken(user)
                    ?: return DataResult.Error("not logged in")
            // Personal accounts query "me"; a page without an id cannot be queried.
            val node = if (user.isPersonal()) "me" else user.id ?: return DataResult.Error("no page id")
            val params = bundleOf("fields" to fields, "limit" to "15")
            // Without a cursor the first page is fetched.
            after?.let { params.putString("after", it) }
            return try {
                val response =
                    GraphRequest(userToken, "$node/$endpoint", params, HttpMethod.GET).executeAndWait()
                val error = response.error
                val body = response.jsonObject
                if (error != null) {
                    val code = error.errorCode
                    AppLog.tree.log(endpoint, code)
                    // When the error carries no message, the code is used, e.g. "error 190".
                    DataResult.Error(error.errorMessage ?: "error $code", error.exception)
                } else if (body == null) {
                    DataResult.Error("empty response")
                } else {
                    DataResult.Success(transform(body))
                }
            } catch (e: CancellationException) {
                throw e   // règle structured-concurrency : jamais avaler l'annulation
            } catch (e: Exception) {
                AppLog.tree.log(endpoint, e.javaClass.simpleName)
                DataResult.Error(e.message, e)
            }
        }
    }
}
