// Stand-in for the OneDT/Ignite SDK's authentication component under a compiled name (the SDK can't be had): the
// service whose version dispatch3.MultiTaskRunnable (kind 9) reads while bound, and where it keeps that version.
package auth

import version.ServiceVersion

class DeviceStats(val service: Service) {
    fun interface Service {
        fun version(): String
    }

    var bound = false
    var serviceVersion: ServiceVersion? = null

    fun isServiceBound(): Boolean = bound
}
