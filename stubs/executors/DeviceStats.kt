// Stand-in for an SDK's periodic device stats task under a short name: the next run is scheduled after each one.
package executors

class DeviceStats {
    var scheduled = 0

    fun scheduleNext() {
        scheduled++
    }
}
