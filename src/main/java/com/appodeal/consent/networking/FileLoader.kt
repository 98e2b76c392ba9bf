/*
 * Runs the consent check for an update request and turns the server answer into
 * ConsentInformation, with any thrown exception becoming a failed Result. It resolves a Context,
 * builds the debug state on IO, and sends context, parameters, cache and debug state to
 * consent_manager/check, saving the output at the consent form file path. If the response reports
 * a consent update with an Obtained status, a silent update runs first. The response type then
 * chooses between UMP consent info fetched on IO and a static result built from the response's
 * status fields.
 */
package com.appodeal.consent.networking

import android.content.Context
import app.ads.callbacks.AudioMixerState
import com.appodeal.consent.CmpType
import com.appodeal.consent.ConsentInformation
import com.appodeal.consent.ConsentStatus
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.PrivacyOptionsRequirementStatus
import com.appodeal.consent.StaticConsentInformation
import com.appodeal.consent.UmpConsentInformation
import com.appodeal.consent.cache.ConsentCache
import com.appodeal.consent.cache.ConsentFormType
import com.appodeal.consent.debug.DebugState
import com.facebook.appevents.m_2
import com.moloco.sdk.internal.publisher.h0_2
import consentupdate.SilentConsentUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.ViewUtils2

/**
 * Holds work that outlives load; SupervisorJob stops one failed child from cancelling the others.
 */
internal class FileLoader(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) {

    suspend fun load(
        consentUpdateRequestParameters: ConsentUpdateRequestParameters,
        cacheData: ConsentCache
    ): Result<ConsentInformation> = kotlin.runCatching {
        val context: Context = ViewUtils2.awaitContext(consentUpdateRequestParameters)
        val debugState =
            withContext(Dispatchers.IO) {
                DebugState(context)
            }
        val bodyBuilder = AudioMixerState(
            context = context,
            parameters = consentUpdateRequestParameters,
            cacheData = cacheData,
            debugState = debugState
        )
        val outputFilePath = ConsentFormType.FORM.resolveFilePath(context)
        // getOrThrow turns a failed request into an exception, which runCatching reports as the
        // failed Result of load.
        val response = h0_2.e(
            FileRequest(
                path = "consent_manager/check",
                bodyBuilder = bodyBuilder,
                outputFilePath = outputFilePath
            )
        ).getOrThrow()

        m_2.O(6, "[FileLoader] - Response: $response", null)

        // The silent update's outcome is only reported, so a failure does not stop load from
        // returning the response's consent information.
        if (response.hasConsentUpdate && response.status == ConsentStatus.Obtained) {
            m_2.O(6, "[FileLoader] - Silent consent update requested", null)
            SilentConsentUpdate().update(context, consentUpdateRequestParameters, cacheData)
                .onSuccess {
                    m_2.O(6, "[FileLoader] - Silent consent update succeeded", null)
                }.onFailure {
                    m_2.O(6, "[FileLoader] - Silent consent update failed: $it", null)
                }
        }

        val status = response.status
        val privacyOptionsRequirementStatus = response.privacyOptionsRequirementStatus
        val consentInformation = when (response.type) {
            CmpType.Ump -> {
                m_2.O(6, "[FileLoader] - UMP.", null)
                // requestUmpConsentInfo gets the same debug state that went into the request body.
                val umpConsentInformation = withContext(Dispatchers.IO) {
                    requestUmpConsentInfo(consentUpdateRequestParameters, debugState)
                }
                UmpConsentInformation(umpConsentInformation)
            }

            CmpType.None -> {
                m_2.O(6, "[FileLoader] - None. Status $status, PrivacyOptionsRequirementStatus $privacyOptionsRequirementStatus, Consent Form file: $outputFilePath", null)
                if (privacyOptionsRequirementStatus == PrivacyOptionsRequirementStatus.Required) {
                    m_2.O(6, "[FileLoader] - Privacy options form preload requested (async)", null)
                    // This is launched in the class scope rather than awaited, so load returns the
                    // static result without waiting, and preload errors never reach this Result.
                    scope.launch {
                        preloadPrivacyOptionsForm(context, consentUpdateRequestParameters, cacheData, debugState)
                    }
                }
                StaticConsentInformation(status, privacyOptionsRequirementStatus)
            }
        }

        return@runCatching consentInformation
    }
}
