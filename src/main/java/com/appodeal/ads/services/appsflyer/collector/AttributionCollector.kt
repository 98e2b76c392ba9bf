/*
 * Keeps one half of the AppsFlyer attribution state in service.params up to date, and kind picks
 * which half. Kind 0 takes a String attribution id, and any other kind takes a conversion-data
 * map. Each branch logs the value it received. It then builds a new ServiceData.AppsFlyer that
 * copies the other half from the current state. It returns Unit once the swap succeeds.
 */
package com.appodeal.ads.services.appsflyer.collector

import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.service.ServiceData

// kind 0 receives the attribution id, any other kind receives the conversion data
internal class AttributionCollector(private val service: AppsflyerService, private val kind: Int) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                // A non-String or null argument makes this cast throw before any state changes.
                val data: String = p1 as String
                logInternal("AppsflyerService", "readExternalAttributionData attributionId: $data")
                val stateFlow = service.params
                // retry until the state is replaced without a concurrent change
                while (true) {
                    // The state is read again on every pass, so a conversion map stored in the
                    // meantime by the other branch is carried over rather than lost.
                    val oldValue = stateFlow.value
                    // The cast throws if the held state is not ServiceData.AppsFlyer. The swap
                    // fails and loops again when another writer replaced the value since it was
                    // read.
                    if (stateFlow.compareAndSet(
                            oldValue,
                            ServiceData.AppsFlyer(data, (oldValue as ServiceData.AppsFlyer).conversionData)
                        )
                    ) {
                        return Unit
                    }
                }
            }

            else -> {
                // The cast is unchecked, so a Map with other key or value types still passes here.
                val data: Map<String, Any> = p1 as Map<String, Any>
                logInternal("AppsflyerService", "readExternalAttributionData conversionData: $data")
                val stateFlow = service.params
                // retry until the state is replaced without a concurrent change
                while (true) {
                    val oldValue = stateFlow.value
                    if (stateFlow.compareAndSet(
                            oldValue,
                            ServiceData.AppsFlyer((oldValue as ServiceData.AppsFlyer).attributionId, data)
                        )
                    ) {
                        return Unit
                    }
                }
            }
        }
    }
}
