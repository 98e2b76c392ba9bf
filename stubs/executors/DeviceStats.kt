// Stand-in (called members only) for a library internal under a short package that can't be had: a repeating sampler
// whose next run P3's dispatch.DispatchRunnable kind 21 schedules after each one; nothing samples here.
package executors

open class DeviceStats {
    open fun scheduleNext() {}
}
