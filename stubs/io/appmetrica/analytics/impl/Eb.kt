// Stand-in for AppMetrica's compiled-name reporter step (the SDK can't be had): no AppMetrica reporter runs here.
package io.appmetrica.analytics.impl

class Eb {
    companion object {
        @JvmStatic
        fun a(reporter: Eb, value: V) {
        }
    }
}
