package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.SdkAnalytics
import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.modules.common.internal.service.Service
import coroutines.CoroutineScopeHolder
import kotlin.text.z_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

public class DefaultSdkAnalytics(
    private val scope: CoroutineScopeHolder,
) : SdkAnalytics {

    /**
     * Defaults to a provider returning null, so events carry only their own params until one is
     * set.
     */
    internal var paramsProvider: () -> GeneralParams? = { null }
    /**
     * Starts empty; EventLogCoroutine waits on this flow until it holds a service.
     */
    internal val servicesState: MutableStateFlow<Set<Service>> = MutableStateFlow(emptySet())

    /**
     * Shortens all string values in the map with a limit of 100 characters.
     * Non-string values are preserved unchanged.
     *
     * @param params Map with potentially long string values
     * @return New map with shortened string values
     */
    internal fun truncateStrings(params: Map<String, Any?>): Map<String, Any?> {
        // Keys and non-string values pass through; only String values go through the 100-character
        // limit.
        return params.mapValues { (_, value) ->
            when (value) {
                is String -> z_2.G(100, value)
                else -> value
            }
        }
    }

    override fun setGeneralParamsProvider(params: () -> GeneralParams?) {
        paramsProvider = params
    }

    override fun registerServices(services: List<Service>) {
        try {
            // update with set union keeps each service once even if registered again.
            servicesState.update { it + services }
        } catch (cause: Throwable) {
            // Failures are ignored.
        }
    }

    override fun internalEvent(provider: () -> Any?) {
        // Fire-and-forget: the caller does not wait and never sees the provider's result.
        scope.launch {
            provider()
        }
    }

    override fun log(eventName: String, params: Map<String, Any?>) {
        // Each event runs in its own coroutine, so delivery order across calls is not guaranteed
        // and the Result from run() is discarded.
        scope.launch {
            EventLogCoroutine(
                owner = this@DefaultSdkAnalytics,
                params = params,
                argument = eventName
            ).run()
        }
    }
}
