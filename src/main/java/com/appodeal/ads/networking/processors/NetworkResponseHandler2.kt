/*
 * Applies the side effects of a JSON network response to app-wide state. process first lets a
 * caching request persist the response. It then handles several sections, each selected either by
 * the request's marker interface or by whether a key is present in the JSON. Most sections are
 * wrapped in runCatching, so a failure in one still lets the later ones run. Placements are
 * registered before pending holder bindings are resolved, and "active_segment" takes precedence
 * over "segments".
 */
package com.appodeal.ads.networking.processors

import com.appodeal.ads.AppSettings
import com.appodeal.ads.AuthTokenStore
import com.appodeal.ads.ExtRequest
import com.appodeal.ads.MotionType
import com.appodeal.ads.RefreshableRequest
import com.appodeal.ads.SegmentRefreshCallback
import com.appodeal.ads.UserDataHandler
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.network.IndexProvider
import com.appodeal.ads.network.NetworkResponse
import com.appodeal.ads.networking.NetworkRequest
import com.appodeal.ads.networking.JsonResponseCache
import com.appodeal.ads.networking.ServiceEventsRequest
import com.appodeal.ads.networking.TargetingRequest
import com.appodeal.ads.networking.TokenRequest
import com.appodeal.ads.privacy.EncryptionConfigRepository
import com.appodeal.ads.segments.InAppStats
import com.appodeal.ads.segments.Segment
import com.appodeal.ads.segments.SegmentEntry
import com.appodeal.ads.segments.SegmentManager
import com.appodeal.ads.segments.SegmentRegistry
import com.appodeal.ads.services.ua.ServicesEventManager
import com.appodeal.ads.targeting.TargetingParamsManager
import com.appodeal.ads.utils.session.SessionTrackerHolder

internal class NetworkResponseHandler2(
    private val indexProvider: IndexProvider,
    private val contextProvider: ContextProvider,
    private val servicesEventManager: ServicesEventManager,
    private val targetingParamsManager: TargetingParamsManager,
    private val encryptionConfigRepository: EncryptionConfigRepository
) : ResponseProcessor {
    /**
     * Processes json result handling common response data
     *
     * @param request  network request that produced this result
     * @param response network result to process
     */
    override fun process(request: NetworkRequest, response: NetworkResponse.JsonResult) {
        // Only the ExtRequest branch uses this storage. It is still read before the null check
        // below.
        val storage = encryptionConfigRepository.keyValueStorage
        // A response without a JSON body is ignored entirely, and it is not cached either.
        val json = response.json ?: return

        // Saving comes first, so the raw response is persisted even if a later step throws.
        if (request is JsonResponseCache) {
            request.save(json)
        }

        // The token is kept both in memory and in storage. When the "token" object is missing, the
        // previous token is left untouched.
        if (request is TokenRequest) {
            val tokenObj = json.optJSONObject("token")
            if (tokenObj != null) {
                AuthTokenStore.token = tokenObj
                AuthTokenStore.keyValueStorage.saveToken(tokenObj.toString())
            }
        }

        if (request is ServiceEventsRequest) {
            val serviceEvents = json.optJSONArray("service_events")
            if (serviceEvents != null) {
                servicesEventManager.handleServiceEvents(serviceEvents)
            }
        }

        if (request is TargetingRequest) {
            val targetingParams = json.optJSONObject("targeting_params")
            if (targetingParams != null) {
                targetingParamsManager.updateTargetingParams(targetingParams)
            }
        }

        // Reinitialization happens only for refreshable requests and only when "refresh" is true.
        // False or non-boolean values do nothing.
        if (request is RefreshableRequest && json.has("refresh")) {
            if (json.optBoolean("refresh")) {
                MotionType.reinitialize()
            }
        }

        // This and the following key-driven sections apply to any request type.
        if (json.has("clear_last_index") && json.optBoolean("clear_last_index")) {
            runCatching {
                indexProvider.removeIndex()
            }
        }

        if (json.has("app_data")) {
            runCatching {
                val appData = json.optJSONObject("app_data")
                appData?.let {
                    // optInt yields 0 for a missing or non-numeric value, so only a positive size
                    // replaces the current one.
                    val adBoxSize = it.optInt("ad_box_size")
                    if (adBoxSize > 0) {
                        AppSettings.adBoxSize = adBoxSize
                    }
                }
            }
        }

        if (json.has("for_kids")) {
            runCatching {
                // Comparing isChildDirected before and after the update means reinitialization
                // runs only when the result flips. For example, false to true reinitializes, while
                // true to true does not.
                val wasForKids: Boolean = AppSettings.isChildDirected()
                AppSettings.forKids = json.optBoolean("for_kids", false)
                if (wasForKids != AppSettings.isChildDirected()) {
                    MotionType.reinitialize()
                }
            }
        }

        if (request is ExtRequest) {
            val ext = json.optJSONObject("ext")
            // When "ext" is absent, the stored encryption config is reset to 0 with no key.
            if (ext == null) {
                storage.saveEncryptionConfig(0, null)
            } else {
                val ef = ext.optInt("ef", 0)

                val bkValue = ext.optString("bk")
                // org.json's optString returns the text "null" for a JSON null, so isNull is
                // checked explicitly. A null value and an empty string both store no key.
                if (ext.isNull("bk") || bkValue.isEmpty()) {
                    storage.saveEncryptionConfig(ef, null)
                } else {
                    storage.saveEncryptionConfig(ef, bkValue)
                }
            }
        }

        if (json.has("user_data")) {
            runCatching {
                val userDataJson = json.optJSONObject("user_data")
                UserDataHandler.applyUserData(userDataJson)
                // The shared InAppStats is created and registered here even when the user data has
                // no "inapp_amount".
                val inAppStats = InAppStats.instance ?: InAppStats().also { InAppStats.instance = it }
                userDataJson?.let {
                    if (it.has("inapp_amount")) {
                        // isPaying follows the amount. For example, 0.0 gives false and 4.99 gives
                        // true.
                        inAppStats.inappAmount = it.optDouble("inapp_amount", 0.0).toFloat()
                        inAppStats.isPaying = inAppStats.inappAmount > 0
                    }
                }
            }
        }

        if (json.has("placements")) {
            runCatching {
                val placements = json.optJSONArray("placements")
                if (placements != null) {
                    // getJSONObject throws on a non-object element. That aborts the remaining
                    // placements and the binding loop below, and runCatching absorbs the error.
                    for (i in 0 until placements.length()) {
                        val segment = Segment.fromJson(placements.getJSONObject(i))
                        if (segment != null) {
                            val prevSegment: Segment? = SegmentRegistry.placements[segment.name]
                            // lastShownTime carries over from the placement previously stored
                            // under the same name, so replacing it keeps display timing. A new
                            // name starts at 0.
                            segment.lastShownTime = prevSegment?.lastShownTime ?: 0L
                            SegmentRegistry.placements[segment.name] = segment
                        }
                    }
                }
                // Bind pending placement names once their placement is known
                for (holder in SegmentRegistry.holders) {
                    // Only holders with a pending target are touched. A holder already bound to a
                    // non-default segment keeps its binding. Otherwise the holder is bound to the
                    // looked-up placement and its target is cleared, so it is not bound again.
                    val target = holder.current.target
                    if (target != null) {
                        val binding = holder.current.binding
                        if (binding != null && binding != Segment.DEFAULT) {
                            continue
                        }
                        holder.current.binding = SegmentRegistry.getPlacement(target)
                        holder.current.target = null
                    }
                }
            }
        }

        // The flag must be present and true. The store is dropped through the shared session
        // tracker.
        if (json.has("session_drop_store") && json.optBoolean("session_drop_store", false)) {
            runCatching {
                SessionTrackerHolder.instance.sessionTracker.dropStore()
                logInternal("SessionTracker", "Sessions cleared")
            }
        }

        // When "active_segment" is present, any "segments" array in the same response is ignored.
        val isActiveSegment = json.has("active_segment")
        if (isActiveSegment) {
            runCatching {
                val context = contextProvider.applicationContext
                val active = json.optJSONObject("active_segment")
                SegmentManager.applyActiveSegment(context, active)
            }
        } else if (json.has("segments")) {
            runCatching {
                val context = contextProvider.applicationContext
                val segmentsJson = json.optJSONArray("segments")
                val segments = SegmentManager.segments
                // A null context or a missing array leaves the current segment list unchanged.
                // Otherwise the list is cleared and rebuilt, skipping non-object elements.
                if (context != null && segmentsJson != null) {
                    segments.clear()
                    for (i in 0 until segmentsJson.length()) {
                        val segment = segmentsJson.optJSONObject(i)
                        if (segment != null) {
                            val entry = SegmentEntry(segment)
                            segments.add(entry)
                        }
                    }
                    // After the segments are updated, the callback triggers a reinitialization.
                    SegmentManager.updateSegments(context, SegmentRefreshCallback { MotionType.reinitialize() })
                }
            }
        }
    }
}
