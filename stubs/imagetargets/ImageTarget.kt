// Stand-in for an image loader's target (see imageloading/BitmapCallback.kt): the view it fills.
package imagetargets

class ImageTarget(@JvmField val view: Any?)
