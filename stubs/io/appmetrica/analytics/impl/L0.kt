// Stand-in for AppMetrica's compiled-name plugin error reporter (the SDK can't be had): no report is sent here.
package io.appmetrica.analytics.impl

import io.appmetrica.analytics.plugins.PluginErrorDetails

class L0 {
    companion object {
        @JvmStatic
        fun a(reporter: L0, details: PluginErrorDetails) {
        }
    }
}
