/*
 * Turns a LevelPlay impression callback into an IlrdRequest.LevelPlayImpression. The message is
 * built field by field, wrapped, and emitted on the provider's event flow from a coroutine in the
 * provider's scope.
 */
package com.moloco.sdk.internal.ilrd.provider

import com.moloco.sdk.IlrdRequest
import com.moloco.sdk.internal.ilrd.ImpressionWrapper
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class LevelPlayImpressionListener(private val provider: IlrdRevenueProvider) : LevelPlayImpressionDataListener {
    override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
        // Once the provider's scope is cancelled, the callback returns before building anything,
        // because a launch there would not run.
        if (provider.scope.isActive.not()) return

        val impressionBuilder = IlrdRequest.LevelPlayImpression.newBuilder()

        // Each field gets its own runCatching, so a getter or setter that throws drops only that
        // field; null values are left unset.
        runCatching {
            impressionData.auctionId?.let { impressionBuilder.setAuctionId(it) }
        }

        runCatching {
            impressionData.adFormat?.let { impressionBuilder.setAdFormat(it) }
        }

        runCatching {
            impressionData.adNetwork?.let { impressionBuilder.setAdNetwork(it) }
        }

        runCatching {
            impressionData.instanceName?.let { impressionBuilder.setInstanceName(it) }
        }

        runCatching {
            impressionData.instanceId?.let { impressionBuilder.setInstanceId(it) }
        }

        runCatching {
            impressionData.country?.let { impressionBuilder.setCountry(it) }
        }

        runCatching {
            impressionData.placement?.let { impressionBuilder.setPlacement(it) }
        }

        runCatching {
            impressionData.revenue?.let { impressionBuilder.setRevenue(it.toDouble()) }
        }

        runCatching {
            impressionData.precision?.let { impressionBuilder.setPrecision(it) }
        }

        runCatching {
            impressionData.ab?.let { impressionBuilder.setAb(it) }
        }

        runCatching {
            impressionData.segmentName?.let { impressionBuilder.setSegmentName(it) }
        }

        runCatching {
            impressionData.encryptedCPM?.let { impressionBuilder.setEncryptedCPM(it) }
        }

        runCatching {
            impressionData.creativeId?.let { impressionBuilder.setCreativeId(it) }
        }

        val impression = impressionBuilder.build()
        val wrapper = ImpressionWrapper(impression)
        // emit may suspend until collectors receive the value, so it runs in a new coroutine
        // instead of blocking this callback.
        provider.scope.launch {
            provider.eventFlow.emit(wrapper)
        }
    }
}
