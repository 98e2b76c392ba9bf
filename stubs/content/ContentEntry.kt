// Stand-in (called members only) for a library internal under a short package that can't be had: a tracked content entry
// that P3's dispatch.DispatchRunnable kind 25 refreshes; nothing is tracked here.
package content

open class ContentEntry {
    open fun refresh(force: Boolean) {}
}
