/*
 * For action 0, reads install referrer details from an already connected InstallReferrerClient,
 * converts them with InstallInfoProvider, and, when any field carries data, stores the result on
 * the provider and in SDK preferences. The client connection is ended after the try block, whether
 * reading succeeded or threw.
 */
package io.bidmachine

import android.content.Context
import app.proxy.InstallReferrerOwner
import prefs.editPreferences
import core.Logger2
import com.android.installreferrer.api.InstallReferrerClient
import com.moloco.sdk.internal.publisher.ProviderHolder
import ads.omsdk.SafeRunnable
import storage.getSdkPreferences

class InstallReferrerTask(val owner: InstallReferrerOwner, val action: Int) : SafeRunnable {
    override fun onRun() {
        val owner = this.owner
        val holder = owner.holder as ProviderHolder
        val referrerClient = holder.client as InstallReferrerClient
        val infoProvider = holder.provider as InstallInfoProvider
        try {
            if (action == 0) {
                val installReferrer = referrerClient.getInstallReferrer()
                val info = infoProvider.toInstallInfo(installReferrer)
                var isChanged = false

                // A non-null URL or version counts as data; the timestamps count only when
                // non-null and non-zero, so all-null fields with installBeginSec = 0 are not
                // saved.
                if (info.installReferrerUrl != null || info.installVersion != null) {
                    isChanged = true
                } else {
                    val clickSec = info.installReferrerClickSec
                    if (clickSec != null && clickSec != 0L ||
                        info.installBeginSec?.let { sec -> sec != 0L } == true ||
                        info.installReferrerClickServerSec?.let { sec ->
                            sec != 0L
                        } == true ||
                        info.installBeginServerSec?.let { sec -> sec != 0L } == true ||
                        info.isGooglePlayInstant != null
                    ) {
                        isChanged = true
                    }
                }

                if (isChanged) {
                    infoProvider.installInfo = info
                    editPreferences(
                        getSdkPreferences(holder.context as Context),
                        GuideSettingsFragment(info, 1)
                    )
                }
            }
        } catch (throwable: Throwable) {
            Logger2.logError(throwable)
        }
        // Placed outside the try, so the connection is also closed after a read error and for
        // other action values.
        referrerClient.endConnection()
    }
}
