// Stand-in for media3's decoder counters under a short name (the audio event dispatcher syncs on them before posting
// dispatch.DispatchRunnable kind 5; playercore.DispatchLock names it too).
package delivery

open class PendingDelivery
