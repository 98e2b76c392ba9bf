// Stand-in for the app's compiled copy of Glide's CustomTarget (imaging.ImageTarget, which
// services.AvatarLoadCallback extends): it hands on to the real Glide CustomTarget, passing the loaded
// bitmap to onResourceReady(resource); a failed load reaches onLoadFailed as Glide calls it.
package imaging

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

abstract class ImageTarget : CustomTarget<Bitmap>() {
    abstract fun onResourceReady(resource: Any)

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onResourceReady(resource as Any)

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
