/*
 * Chooses one mediation source from kind and builds the matching listeners, which publish into the
 * flows held here under scope. subscribeToRevenue finds the AppLovin communicator and subscribes a
 * MAX revenue listener to the max_revenue_events topic.
 */
package com.moloco.sdk.internal.ilrd.provider

import android.content.Context
import com.applovin.communicator.AppLovinCommunicator
import com.moloco.sdk.internal.ilrd.IlrdInitialState
import com.moloco.sdk.internal.ilrd.model.IlrdSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Revenue provider for a mediation source: [kind] 1 serves LevelPlay, any other value serves MAX.
 */
internal class IlrdRevenueProvider(
    private val context: Context,
    val scope: CoroutineScope,
    private val kind: Int
) {
    val source = if (kind == 1) IlrdSource.LEVELPLAY else IlrdSource.MAX

    /**
     * Both delegates are lazy, so each listener is created on first access and then cached.
     */
    val impressionListener by (if (kind == 1) lazy { LevelPlayImpressionListener(this) } else lazy { MaxImpressionListener(this) })
    val revenueListener by (if (kind == 1) lazy { LevelPlayRevenueListener(this) } else lazy { MaxRevenueListener(this) })
    val stateFlow = MutableStateFlow<Any>(IlrdInitialState)
    /**
     * With no replay or buffer, emit suspends until every current collector has taken the value,
     * and a value emitted with no collectors is dropped.
     */
    val eventFlow = MutableSharedFlow<Any>()

    internal fun subscribeToRevenue(): Result<Unit> {
        return runCatching {
            // If the no-argument lookup throws, the context overload is tried, and if that throws
            // too the Result is a failure. map does not catch, so an exception from subscribe
            // reaches the caller.
            try {
                AppLovinCommunicator.getInstance()
            } catch (e: Throwable) {
                AppLovinCommunicator.getInstance(context)
            }
        }.map { revenueManager ->
            revenueManager.subscribe(MaxRevenueListener(this), "max_revenue_events")
        }
    }
}
