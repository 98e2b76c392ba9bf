// Stand-in (called members only) for a library internal under a short package that can't be had: a header label that
// P3's dispatch.DispatchRunnable kind 20 reads (unused there).
package mediautil

object GameLiveHeader {
    @JvmField
    val label: String = ""
}
