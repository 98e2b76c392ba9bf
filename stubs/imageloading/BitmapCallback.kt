// Stand-ins for an image loader's callback and target (no registry serves them under these names) that
// app.live.dialog2.MultiCallback puts a loaded bitmap through.
package imageloading

interface BitmapCallback {
    fun onSuccess(result: Any?)
}
