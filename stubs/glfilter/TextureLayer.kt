// Stand-in for an image filter library's two-input filter (GPUImage-like; not on the class path): the texture of its
// second picture, -1 until app.dispatch4.DispatchRunnable kind 11 uploads it on texture unit 3.
package glfilter

class TextureLayer {
    @JvmField
    var textureId = -1
}
