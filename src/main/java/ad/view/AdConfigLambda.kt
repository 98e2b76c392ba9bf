/*
 * No-argument function that converts the current config's signal data, returning null while no
 * config is set.
 */
package ad.view

import ads.omsdk.SignalConverter
import config.AdsConfig

class AdConfigLambda : Function0<Any?> {

    override fun invoke(): Any? {
        val current = AdsConfig.current
        return if (current != null) SignalConverter.convert(current.signalData) else null
    }

    companion object {
        val instance: Function0<Any?> = AdConfigLambda()
    }
}
