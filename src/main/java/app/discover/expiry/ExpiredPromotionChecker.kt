/*
 * Reports promotion listings that have expired or failed an ownership check and records the
 * outcome in preferences. run logs each shared platform that has no unexpired promotion once,
 * remembering it under expiry_logged. It then checks each unexpired promotion and, on removal,
 * clears that platform's shared state and adds it to the removed set. Every expiry test uses the
 * one timestamp given at construction, which is also saved as last_verified_at.
 */
package app.discover.expiry

import android.content.Context

import app.discover.AuthHelper
import app.discover.ChannelPromotionManager
import app.discover.PromotionRepository
import app.consent.UserConsentStore

import logging.LogHolder

import analytics.Analytics

import com.facebook.KiwiPrefs

class ExpiredPromotionChecker(
    private val appContext: Context,
    private val prefs: KiwiPrefs,
    private val now: Long,
) {
    suspend fun run() {
        val sp = prefs.prefs
        // With no signed-in user nothing is fetched, logged or saved, not even last_verified_at.
        val uid = AuthHelper.getCurrentUid() ?: return

        // 1. Fetch all of the user's promotions
        val firestoreDocs = PromotionRepository().getPromotionsForUser(uid)
        val everShared = prefs.getEverSharedSet()
        val alreadyLogged = prefs.getExpiryLogged()
        val newlyExpired = mutableSetOf<String>()

        // 2. Shared platforms without any active promotion that were not logged yet
        for (platform in everShared) {
            if (platform in alreadyLogged) continue

            // Example: shared {A, B}, logged {A}, and B's only promotion expired at now gives
            // newlyExpired {B}; a platform with no promotion at all also counts.
            val hasActivePromotion = firestoreDocs.any { doc ->
                doc.platform == platform && !doc.isExpiredAt(now)
            }

            if (!hasActivePromotion) {
                newlyExpired.add(platform)
            }
        }

        if (newlyExpired.isNotEmpty()) {
            for (platform in newlyExpired) {
                // A failed analytics call only logs a warning, so the remaining platforms are
                // still reported and expiry_logged is still written.
                try {
                    Analytics.logEvent(
                        appContext, "discover_listing_removed",
                        "platform" to platform,
                        "source" to "expired",
                        "reason" to "expired"
                    )
                } catch (e: Exception) {
                    LogHolder.log.logWarningToAll()
                }
            }
            // Adds to the stored set rather than replacing it, so later runs skip these platforms
            // as already logged.
            sp.edit().putStringSet(
                "expiry_logged",
                prefs.getExpiryLogged() + newlyExpired
            ).apply()
        }

        // 3. Verify active promotions still valid
        val consentStore = UserConsentStore(appContext)
        // Only verify non-expired promotions (expired ones already handled above)
        val activeDocs = firestoreDocs.filter { !it.isExpiredAt(now) }
        for (doc in activeDocs) {
            // Checks each unexpired promotion in turn; the result decides removal and supplies the
            // reason that gets logged.
            val result = consentStore.checkOwnershipWithTimeout(doc)
            if (result.shouldRemove) {
                // Clean up the shared state and log the removal
                ChannelPromotionManager(prefs, PromotionRepository())
                    .cleanupSharedState(doc.platform)

                // Remember the platform as removed
                prefs.setRemovedPlatforms(prefs.getRemovedPlatforms() + doc.platform)

                try {
                    Analytics.logEvent(
                        appContext, "discover_listing_removed",
                        "platform" to doc.platform,
                        "source" to "app_start",
                        "reason" to result.reason
                    )
                } catch (e: Exception) {
                    LogHolder.log.logWarningToAll()
                }

                LogHolder.log.logTraceToAll(doc.platform, result.reason)
                RequestCounter.increment()
            }
        }

        // 4. Update last check timestamp
        sp.edit().putLong("last_verified_at", now).apply()
    }

}
