// Stand-in for an image filter library's GL renderer (GPUImage-like; the library is not on the class path): the
// filter it draws with, its viewport, and the picture texture with its size, as app.dispatch4.DispatchRunnable's
// kinds 6 (swap the filter) and 7 (upload a new picture) set them on its GL thread.
package glview

import gpufilter.BaseFilter

class GlHandlerQueue {
    @JvmField
    var program: BaseFilter? = null

    @JvmField
    var viewportWidth = 0

    @JvmField
    var viewportHeight = 0

    @JvmField
    var textureId = -1

    @JvmField
    var imageWidth = 0

    @JvmField
    var imageHeight = 0

    /** How many times the picture changed, for the scaling its next frame recomputes. */
    @JvmField
    var imageChanges = 0

    fun onImageChanged() {
        imageChanges++
    }
}
