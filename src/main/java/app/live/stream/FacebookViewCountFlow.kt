/*
 * Reads a Facebook video's view count with a blocking Graph GET and emits it into a flow as one
 * DataResult<Int>.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookVideoModel
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataResult<Int>>.emitViewCount(
    repository: FacebookLiveApi,
    videoId: String,
) {
    try {
        val json = GraphRequest(
            repository.getAccessToken(),
            "/$videoId?fields=views",
            null,
            HttpMethod.GET,
            null
        ).executeAndWait().jsonObject
        val responseData =
            json?.let {
                runCatching {
                    Gson().fromJson<FacebookVideoModel>(it.toString(), object : TypeToken<FacebookVideoModel>() {}.type)
                }.getOrNull()
            }
        // A null body, a failed parse or a missing views field all make the !! throw, so each of
        // them lands in the catch below as an Error.
        emit(DataResult.Success(responseData?.views!!))
    } catch (e: Exception) {
        // Every failure, including exceptions from the Graph request, is recorded to Crashlytics
        // before the Error is emitted.
        FirebaseCrashlytics.getInstance().recordException(e)
        emit(DataResult.Error(e.message, e))
    }
}
