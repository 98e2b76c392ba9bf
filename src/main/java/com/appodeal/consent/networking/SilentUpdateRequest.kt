/*
 * Sends one silent consent update. It prepares the cache, posts app info and the collected consent
 * strings to consent_manager/update, then writes every returned consent value back into the cache.
 * The whole sequence runs in runCatching, so network errors, a missing consent object or cache
 * failures come back as Result.failure rather than as thrown exceptions. Cache work is moved to
 * Dispatchers.IO.
 */
package com.appodeal.consent.networking

import android.content.Context
import com.appodeal.ads.network.HttpClient
import com.appodeal.ads.network.NetworkResponse
import com.appodeal.ads.network.NetworkResponseHandler
import com.appodeal.ads.network.enqueue
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.cache.ConsentCache
import com.facebook.appevents.m_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class SilentUpdateRequest(
    private val consentCache: ConsentCache,
    private val appContext: Context,
    private val parameters: ConsentUpdateRequestParameters,
) {
    suspend fun execute(): Result<Unit> = runCatching {
        withContext(Dispatchers.IO) {
            // Cache preparation finishes before the body is built, so collectConsentJson reads the
            // prepared cache.
            prepareCache(consentCache, appContext)
        }

        val bodyJson = JSONObject()

        bodyJson.put("app", buildAppInfoJson(appContext, parameters))
        bodyJson.put("consent", collectConsentJson(consentCache))
        bodyJson.put("ver", "4.4.0")

        val body = bodyJson.toString().toByteArray()
        m_2.O(6, "[SilentUpdate] - Request body size: ${body.size} bytes", null)

        // getOrThrow rethrows a failed request result, which runCatching turns into the failure
        // result.
        val httpResponse = HttpClient.File.enqueue(
            HttpClient.Method.POST,
            "consent_manager/update",
            body,
            5000L,
            20000L,
            NetworkResponseHandler.ParseToJson,
        ).getOrThrow()

        val json = (httpResponse as NetworkResponse.JsonResult).json
        // A null body or no "consent" object raises InternalError before anything is saved.
        val consentObject = json?.optJSONObject("consent")
            ?: throw ConsentManagerError.InternalError(
                "Empty consent in /update response",
            )

        m_2.O(6, "[SilentUpdate] - Received ${consentObject.length()} consent keys", null)

        // Keys and values are copied into a list before the suspending saves run. Each value is
        // stored as its toString, so a numeric 1 is saved as "1" and nested objects are saved as
        // JSON text.
        consentObject.keys().asSequence()
            .map { key -> key to consentObject.get(key).toString() }
            .toList()
            .forEach { (key, value) ->
                withContext(Dispatchers.IO) {
                    saveConsentString(key, value, consentCache)
                }
            }

        m_2.O(6, "[SilentUpdate] - Consent strings updated successfully", null)
    }
}
