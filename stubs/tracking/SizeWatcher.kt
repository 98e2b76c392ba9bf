// Stand-in for an ad SDK's view size watcher under a compiled name (the SDK can't be had): the last size seen;
// a relayout does nothing here.
package tracking

class SizeWatcher {
    var released = false
    private var width = -1
    private var height = -1

    fun sizeChanged(newWidth: Int, newHeight: Int): Boolean {
        if (newWidth == width && newHeight == height) return false
        width = newWidth
        height = newHeight
        return true
    }

    fun relayout() {}
}
