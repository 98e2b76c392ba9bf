/*
 * Revokes stored consent by choosing a reset path from the runtime type of the supplied consent
 * information. Any exception is returned as a failed Result instead of being thrown. UMP
 * information resets the platform's own consent state. Cache-clearing information wipes the given
 * ConsentCache on the IO dispatcher, including every entry in the shared CacheHolder.CACHE.
 */
package com.appodeal.consent.revoke

import android.content.Context
import com.appodeal.consent.ClearCachesConsentInformation
import com.appodeal.consent.ConsentInformation
import com.appodeal.consent.UmpConsentInformation
import com.appodeal.consent.cache.CacheHolder
import com.appodeal.consent.cache.ConsentCache
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConsentRevoker {

    suspend fun revoke(
        context: Context,
        consentCache: ConsentCache,
        information: ConsentInformation?
    ): Result<Unit> {
        // runCatching turns exceptions from the reset or cache calls into Result.failure, and a
        // null information returns Result.success(Unit) without doing anything.
        return runCatching {
            when (information) {
                is UmpConsentInformation -> {
                    UserMessagingPlatform.getConsentInformation(context).reset()
                }
                is ClearCachesConsentInformation -> {
                    withContext(Dispatchers.IO) {
                        // remove receives the application context rather than the caller's
                        // context, which may be an Activity.
                        val appContext = context.applicationContext
                        withContext(Dispatchers.IO) {
                            consentCache.remove(appContext)
                        }
                        withContext(Dispatchers.IO) {
                            consentCache.clear()
                        }
                        // Each element of the shared CACHE value is removed from consentCache one
                        // at a time, and an empty collection leaves only the two earlier removal
                        // steps.
                        val iterator = CacheHolder.CACHE.value.iterator()
                        while (iterator.hasNext()) {
                            withContext(Dispatchers.IO) {
                                consentCache.remove(iterator.next())
                            }
                        }
                    }
                }
                null -> {}
            }
        }
    }
}
