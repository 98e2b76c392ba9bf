/*
 * Lists the Facebook pages for the current access token from /me/accounts as a one-shot flow. It
 * requests id, name, picture, ownership and page token. A response with no error object is parsed
 * with Gson into user models and emitted as success. Otherwise the error is logged, recorded with
 * Crashlytics when it holds an exception, and emitted.
 */
package app.live.stream

import android.os.Bundle
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.GraphListResponse
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.flow

val FacebookRepository.pages get() = flow {
    // Without login no request is sent; the flow emits one error and ends.
    if (!isLoggedIn) {
        return@flow emit(DataResult.Error(message = "non-logged"))
    }

    val fields = "id,name,picture,is_owned,access_token"
    val params = Bundle().apply {
        putString("fields", fields)
    }

    GraphRequest(AccessToken.getCurrentAccessToken(), "/me/accounts", null, HttpMethod.GET).apply {
        parameters = params
    }.let { req ->
        val resp = req.c()
        val err = resp.d
        if (err == null) {
            val json = resp.e
            // A null body, a Gson failure or missing data all become an empty list, so parse
            // problems still emit success.
            val result = json?.let {
                try {
                    Gson().fromJson<GraphListResponse>(
                        json.toString(),
                        object : TypeToken<GraphListResponse>() {}.type
                    )
                } catch (e: Exception) {
                    LOG.d(e.toString())
                    null
                }
                    ?.data
            }.orEmpty().map { it.mapToUserModel() }

            emit(DataResult.Success(result))
        } else {
            val e = err.j
            e?.let {
                LOG.e(it)
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            emit(DataResult.Error(message = err.c().orEmpty(), error = e))
        }
    }
}
